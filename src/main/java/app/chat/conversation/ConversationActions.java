package app.chat.conversation;

/**
 * Owner type of OpenClickListener and RefreshClickListener. No instance of it can be made, so those
 * listeners are never built and the two actions have nothing to act on.
 */
public final class ConversationActions {
    private ConversationActions() {
    }

    public static void openConversation(ConversationActions owner) {
    }

    public static void reloadConversations(ConversationActions owner) {
    }
}
