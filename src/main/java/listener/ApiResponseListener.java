package listener;

/** Receives a request's reply: the server's status tag and its message. */
public interface ApiResponseListener {
    void onServerResponse(String tag, String response);
}
