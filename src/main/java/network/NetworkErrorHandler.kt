package network

/**
 * Handler for failed network calls, injected into view models.
 */
class NetworkErrorHandler
