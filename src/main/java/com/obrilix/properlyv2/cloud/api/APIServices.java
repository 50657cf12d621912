/*
 * Declares two POST calls whose endpoint fills the whole path; only getAccessToken marks it
 * encoded, so slashes pass through there but are escaped in postHashMap.
 */
package com.obrilix.properlyv2.cloud.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIServices {

    @POST("{endpoint}")
    Call<HashMap> postHashMap(@Path("endpoint") String endpoint,
                              @Body HashMap body);

    @POST("{endpoint}")
    Call<String> getAccessToken(@Path(value = "endpoint", encoded = true) String endpoint, @Body HashMap body);
}
