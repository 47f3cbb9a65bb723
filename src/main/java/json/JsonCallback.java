package json;

import com.google.gson.Gson;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.okhttp.callback.Callback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses each body with Gson into the type given to the constructor; subclasses pass the parsed
 * model on through handleResponse.
 */
public abstract class JsonCallback extends Callback {

    private final Type type;

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
    }

    public void handleResponse(BaseModel response, int id) {
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), type);
    }
}
