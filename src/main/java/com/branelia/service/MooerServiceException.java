package com.branelia.service;

/**
 * Thrown by MooerService.getInstance() while the service is not running, so callers can treat
 * "no service" as "nothing playing".
 */
public class MooerServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public MooerServiceException(String message) {
		super(message);
	}
}
