package app.activity;

/// <summary>Holds a KeyEvent.Callback as a KeyCallbackSource.</summary>
public final class KeyEventForwarder implements input.KeyCallbackSource  {
    public final android.view.KeyEvent.Callback callback;

    public KeyEventForwarder(android.view.KeyEvent.Callback callback) {
        // The callback is stored as given; nothing in this class calls it.
        this.callback = callback;
    }
}
