package ui;

import app.request.ListCallback;

/** A screen that receives ParentRequest's lists. */
public interface ListView extends ListCallback {
}
