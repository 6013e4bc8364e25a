// Stand-in for the GeTui push SDK's GTCmdMessage: the outcome of a command (here: bindAlias) handed to GTIntentService.onReceiveCommandResult.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final String action;
    private final String clientId;

    public GTCmdMessage(String action, String clientId) {
        this.action = action;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + ", clientId=" + clientId + "}";
    }
}
