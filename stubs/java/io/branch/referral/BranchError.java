// Stand-in for the Branch SDK's BranchError (the deep-link service can't be had): why a session
// could not be read.
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
