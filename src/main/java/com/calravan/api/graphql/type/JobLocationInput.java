/*
 * Immutable GraphQL input for a job location: a required id plus optional latitude and longitude.
 * build() insists on the id, while each coordinate starts absent and is set through a plain or an
 * Input-taking setter. marshal always writes the id through the ID custom scalar and writes each
 * coordinate only when its Input is defined. equals and hashCode cover all three fields, and the
 * hash is cached after first use.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Captures the location information.
 **/
public final class JobLocationInput implements InputType {
  private final String id;

  private final Input<Double> latitude;

  private final Input<Double> longitude;

  /**
   * Cached hash, valid once hashCodeMemoized is true; transient so neither field is serialized.
   */
  private transient volatile int hashCodeCache;

  private transient volatile boolean hashCodeMemoized;

  JobLocationInput(String id, Input<Double> latitude, Input<Double> longitude) {
    this.id = id;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * The `ID` of an object
   */
  public String id() {
    return this.id;
  }

  public Double latitude() {
    // Unwraps the Input, so null means either never set or explicitly set to null.
    return this.latitude.value;
  }

  public Double longitude() {
    return this.longitude.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The id is required by build, so it is always written, through the ID custom scalar
        // rather than as a plain string.
        writer.writeCustom("id", CustomType.ID, id);
        // Coordinates are checked independently, so a latitude can be sent without a longitude or
        // the other way round.
        if (JobLocationInput.this.latitude.defined) {
          writer.writeDouble("latitude", JobLocationInput.this.latitude.value);
        }
        if (JobLocationInput.this.longitude.defined) {
          writer.writeDouble("longitude", JobLocationInput.this.longitude.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!hashCodeMemoized) {
      // Multiplies by 1000003 and XORs in the id, latitude and longitude hashes in turn, with int
      // overflow wrapping.
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= latitude.hashCode();
      h *= 1000003;
      h ^= longitude.hashCode();
      hashCodeCache = h;
      hashCodeMemoized = true;
    }
    return hashCodeCache;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobLocationInput) {
      JobLocationInput that = (JobLocationInput) o;
      return this.id.equals(that.id)
       && this.latitude.equals(that.latitude)
       && this.longitude.equals(that.longitude);
    }
    return false;
  }

  public static final class Builder {
    private String id;

    /**
     * Both coordinates default to absent, so unset coordinates are left out of the request.
     */
    private Input<Double> latitude = Input.<Double>absent();

    private Input<Double> longitude = Input.<Double>absent();

    Builder() {
    }

    /**
     * The `ID` of an object
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder latitude(Double latitude) {
      // fromNullable(null) yields a defined Input, so latitude(null) makes marshal send an
      // explicit null.
      this.latitude = Input.<Double>fromNullable(latitude);
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = Input.<Double>fromNullable(longitude);
      return this;
    }

    public Builder latitudeInput(Input<Double> latitude) {
      // Accepts the wrapper directly, for example to restore absent; a null wrapper throws a
      // NullPointerException.
      this.latitude = Utils.checkNotNull(latitude, "latitude == null");
      return this;
    }

    public Builder longitudeInput(Input<Double> longitude) {
      this.longitude = Utils.checkNotNull(longitude, "longitude == null");
      return this;
    }

    public JobLocationInput build() {
      // Only the id is required; build throws a NullPointerException if it was never set.
      Utils.checkNotNull(id, "id == null");
      return new JobLocationInput(id, latitude, longitude);
    }
  }
}
