/* Stand-in for the BTGame (zqhy) channel SDK: the role data the game reports with BTGameTWSDKApi.reFreshGameData. */
package com.zqhy.sdk.model;

public class GameDataParams {
    public String username;
    public String token;
    public int serverid;
    public String servername;
    public String role_id;
    public String role_name;
    public int op;
    public int game_level;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setGame_level(int game_level) {
        this.game_level = game_level;
    }
}
