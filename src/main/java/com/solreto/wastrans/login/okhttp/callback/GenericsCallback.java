/*
 * Turns a response body into the type argument a subclass fixes, reading that type by reflection
 * from the class's generic superclass.
 */
package com.solreto.wastrans.login.okhttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T>
{
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator)
    {
        mGenericsSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException
    {
        String string = response.body().string();
        Type genType = getClass().getGenericSuperclass();
        // Works only when the direct superclass is parameterized with a concrete class, as in new
        // GenericsCallback<User>(s){}; a raw or type-variable argument makes these casts throw.
        Class modelType = (Class) ((ParameterizedType) genType).getActualTypeArguments()[0];
        // A String target skips the serializator and returns the raw body text.
        if (modelType == String.class)
            return (T) string;
        return (T) mGenericsSerializator.transform(string, modelType);
    }
}
