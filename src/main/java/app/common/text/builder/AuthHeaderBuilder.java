package app.common.text.builder;

/**
 * Starts an Authorization header value, e.g. newBuilder("Bearer ").append(token).toString().
 */
public final class AuthHeaderBuilder {
    private AuthHeaderBuilder() {
    }

    public static StringBuilder newBuilder(String scheme) {
        return new StringBuilder(scheme);
    }
}
