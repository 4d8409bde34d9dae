/*
 * A checked exception that carries a CloudCommandResponse, using the response's error message as
 * its own message.
 */
package com.daldevex.harmony.processplugs.datasync;

public class RemoteCommandException extends Exception {
    
    private final CloudCommandResponse response;

    public RemoteCommandException(CloudCommandResponse response) {
        // The response must be non-null, because its error message is read before the field is
        // set.
        super(response.getErrorMessage());
        this.response = response;
    }

    public RemoteCommandException(CloudCommandResponse response, Throwable thrwbl) {
        super(response.getErrorMessage(), thrwbl);
        this.response = response;
    }
    
    /**
     * This returns the carried response object itself, not a string.
     */
    public CloudCommandResponse getString(){
        return response;
    }
}
