/*
 * Immutable EventBus payload holding a photo's type and file path, both set once in the
 * constructor.
 */
package app.core.event;

/**
 * EventBus event for a photo: what it shows and the path of its file.
 */
public class PhotoEvent {
    public final String type;
    public final String path;

    public PhotoEvent(String type, String path) {
        this.type = type;
        this.path = path;
    }
}
