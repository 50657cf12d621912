/*
 * Callback for taps in the other-information list; TYPE_PICTURES marks picture entries.
 */
package com.obrilix.properlyv2.owner.assign.fragments.event;

import java.util.HashMap;

public interface OtherInformationListener {
    String TYPE_PICTURES = "pictures";

    void itemClicked(String key, HashMap<String, Object> map);
}
