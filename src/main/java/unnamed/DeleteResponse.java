package unnamed;

/**
 * Reply to removing a vehicle from the user's list: the same message and success flag as
 * {@link ApiResponse}, read through isSuccess() by the vehicle list.
 */
public class DeleteResponse extends ApiResponse {
    public boolean isSuccess() {
        return getSuccess();
    }
}
