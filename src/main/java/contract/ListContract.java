package contract;

/** Language, country and region lists (ParentRequest). */
public interface ListContract {

    void getLanguageList(int requestCode);

    void getCountryList(int requestCode);

    void getChildList(String parentId, int requestCode);
}
