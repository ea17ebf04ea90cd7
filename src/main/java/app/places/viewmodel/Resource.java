/*
 * Immutable wrapper that pairs a load status with either data or an error. The companion's three
 * factories are the only way to build one, so a loading resource holds neither, a success holds
 * only data and an error holds only the throwable.
 */
package app.places.viewmodel;

public final class Resource<T> {

    public static final Companion Companion = new Companion();

    private final T data;
    private final Throwable error;
    private final Status status;

    public enum Status {
        LOADING,
        SUCCESS,
        ERROR
    }

    public static final class Companion {
        private Companion() {
        }

        public final <T> Resource<T> loading() {
            return new Resource<>(Status.LOADING, null, null);
        }

        public final <T> Resource<T> success(T data) {
            return new Resource<>(Status.SUCCESS, data, null);
        }

        public final <T> Resource<T> error(Throwable error) {
            return new Resource<>(Status.ERROR, null, error);
        }
    }

    private Resource(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    /**
     * Null unless the status is SUCCESS, and still null then if null was passed in.
     */
    public final T getData() {
        return data;
    }

    public final Status getStatus() {
        return status;
    }

}
