/*
 * Converts a response string into an instance of the given class.
 */
package com.solreto.wastrans.login.okhttp.callback;

public interface IGenericsSerializator
{
    <T> T transform(String response, Class<T> classOfT);
}
