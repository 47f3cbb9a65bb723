package callbacks;

import com.solreto.wastrans.login.okhttp.callback.Callback;

/** A callback whose subclass parses the response itself and receives whatever it returned. */
public abstract class StringCallback extends Callback {
}
