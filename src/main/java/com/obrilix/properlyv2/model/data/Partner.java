/*
 * Wraps a map of partner attributes and reads fixed keys from it as typed values. Three of the
 * title getters wrap the stored title with a localized string taken from the app's current
 * context, so that context must be available when they are called.
 */
package com.obrilix.properlyv2.model.data;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;

import java.util.HashMap;

public class Partner {

    /**
     * Stored as given by the caller; every getter reads its key from this map on each call.
     */
    private HashMap data;

    public Partner(HashMap data){
        this.data = data;
    }

    public String getIcon(){
        return (String) data.get("icon");
    }
    public String getWhiteIcon(){
        return (String) data.get("icon_white");
    }
    public String getTitle(){
        return (String) data.get("title");
    }
    public String getConnectTitle(){
        // For a title T, this yields the connect_with string, a space, then T.
        return App.getCurrentContext().getString(R.string.connect_with) + " " + data.get("title");
    }
    public String getAccountsTitle() {
        return data.get("title") + " " + App.getCurrentContext().getString(R.string.accounts);
    }
    public String getImportTitle(){
        return App.getCurrentContext().getString(R.string.import_from) + " " + data.get("title");
    }
    public String getLink(){
        return (String) data.get("link");
    }
    public String getRedirect(){
        return (String) data.get("redirect");
    }
    public String getId(){
        return (String) data.get("id");
    }
    public boolean isMobile(){
        // Unboxes the stored value, so the map must hold this key with a boolean, or a
        // NullPointerException follows.
        return (boolean) data.get("mobile");
    }
    public boolean isPrimaryPartner(){
        return (boolean) data.get("primaryPartner");
    }
    public boolean isEnabled(){
        return (boolean) data.get("enabled");
    }
    public String getColor(){
        return (String) data.get("color");
    }
    public boolean isProRequired(){ return (boolean) data.get("proRequired");}
}
