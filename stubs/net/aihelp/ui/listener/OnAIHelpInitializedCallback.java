package net.aihelp.ui.listener;

/** Stand-in for the AIHelp support SDK's init callback. */
public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized(boolean isSucceed, String message);
}
