package presenter;

/** UI and instruction languages (LanguageRequest). */
public interface LangPresenter {

    void loadLanguages(int code);

    void loadInstructionLangs(int code);
}
