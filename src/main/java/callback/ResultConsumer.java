package callback;

/**
 * Receives the result of a finished asynchronous call.
 */
public interface ResultConsumer {
    void accept(Object result);
}
