package app.dashboard.model;

/**
 * The feature settings of the server's answer; kept as given.
 */
public class Features {
}
