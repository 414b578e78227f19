package ir.taldevia.mafiaclassic.Core;

/**
 * Caller side of a server call: SendRequest starts (or retries) it, and exactly one of
 * OnSucceed / OnError is called back on the main thread.
 */
public interface IService<Req, Res> {
    void SendRequest(Req req);

    void OnSucceed(Res result);

    void OnError(String message, int errorCode);
}
