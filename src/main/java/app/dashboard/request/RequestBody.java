package app.dashboard.request;

/**
 * The body of the campaign request, sent as JSON; the request carries no fields of its own.
 */
public class RequestBody {
}
