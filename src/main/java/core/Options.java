package core;

/**
 * The options of a service request (app.error.ServiceException names those of the request
 * that failed).
 */
public class Options {
}
