/*
 * Declares a Retrofit POST call that runs a script by id and parses the reply as Data.
 */
package melvenor.guide.super_mario_run.api;

import melvenor.guide.super_mario_run.model.Data;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WebApi {
    @POST("macros/s/{id}/exec")
    Call<Data> getData(@Path("id") String scriptId);
}
