package ir.taldevia.mafiaclassic.Core;

/**
 * Presenter callback: exactly one of the two methods is called per request, on the main thread.
 * errorCode is the HTTP status, or 0 when there was no usable answer.
 */
public interface IView<T> {
    void OnSucceed(T data);

    void OnError(String errorMessage, int errorCode);
}
