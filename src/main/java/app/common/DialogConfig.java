package app.common;

import com.solreto.wastrans.utils.ToolBarOptions;

/**
 * The toolbar settings that BaseActivity.initToolbar takes, under the name its callers use.
 */
public class DialogConfig extends ToolBarOptions {
    public DialogConfig(String title) {
        super(title);
    }
}
