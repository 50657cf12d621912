package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class UpdateICalAdaptorSettingInput implements InputType {
  private final String connectionSettingsId;

  /**
   * The default check-in time for jobs that are generated or updated as a result of the
   * connection.
   */
  private final Input<Integer> defaultCheckInTime;

  /**
   * The default check-out time for jobs that are generated or updated as a result of the
   * connection.
   */
  private final Input<Integer> defaultCheckOutTime;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  UpdateICalAdaptorSettingInput(String connectionSettingsId, Input<Integer> defaultCheckInTime,
      Input<Integer> defaultCheckOutTime) {
    this.connectionSettingsId = connectionSettingsId;
    this.defaultCheckInTime = defaultCheckInTime;
    this.defaultCheckOutTime = defaultCheckOutTime;
  }

  public String connectionSettingsId() {
    return this.connectionSettingsId;
  }

  /**
   * The default check-in time for jobs that are generated or updated as a result of the
   * connection.
   */
  public Integer defaultCheckInTime() {
    return this.defaultCheckInTime.value;
  }

  /**
   * The default check-out time for jobs that are generated or updated as a result of the
   * connection.
   */
  public Integer defaultCheckOutTime() {
    return this.defaultCheckOutTime.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("connectionSettingsId", CustomType.ID, connectionSettingsId);
        if (defaultCheckInTime.defined) {
          writer.writeInt("defaultCheckInTime", defaultCheckInTime.value);
        }
        if (defaultCheckOutTime.defined) {
          writer.writeInt("defaultCheckOutTime", defaultCheckOutTime.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= connectionSettingsId.hashCode();
      h *= 1000003;
      h ^= defaultCheckInTime.hashCode();
      h *= 1000003;
      h ^= defaultCheckOutTime.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateICalAdaptorSettingInput) {
      UpdateICalAdaptorSettingInput that = (UpdateICalAdaptorSettingInput) o;
      return this.connectionSettingsId.equals(that.connectionSettingsId)
       && this.defaultCheckInTime.equals(that.defaultCheckInTime)
       && this.defaultCheckOutTime.equals(that.defaultCheckOutTime);
    }
    return false;
  }

  public static final class Builder {
    private String connectionSettingsId;

    private Input<Integer> defaultCheckInTime = Input.absent();

    private Input<Integer> defaultCheckOutTime = Input.absent();

    Builder() {
    }

    public Builder connectionSettingsId(String connectionSettingsId) {
      this.connectionSettingsId = connectionSettingsId;
      return this;
    }

    /**
     * The default check-in time for jobs that are generated or updated as a result of the
     * connection.
     */
    public Builder defaultCheckInTime(Integer defaultCheckInTime) {
      this.defaultCheckInTime = Input.fromNullable(defaultCheckInTime);
      return this;
    }

    /**
     * The default check-out time for jobs that are generated or updated as a result of the
     * connection.
     */
    public Builder defaultCheckOutTime(Integer defaultCheckOutTime) {
      this.defaultCheckOutTime = Input.fromNullable(defaultCheckOutTime);
      return this;
    }

    public Builder defaultCheckInTimeInput(Input<Integer> defaultCheckInTime) {
      this.defaultCheckInTime = Utils.checkNotNull(defaultCheckInTime, "defaultCheckInTime == null");
      return this;
    }

    public Builder defaultCheckOutTimeInput(Input<Integer> defaultCheckOutTime) {
      this.defaultCheckOutTime = Utils.checkNotNull(defaultCheckOutTime, "defaultCheckOutTime == null");
      return this;
    }

    public UpdateICalAdaptorSettingInput build() {
      Utils.checkNotNull(connectionSettingsId, "connectionSettingsId == null");
      return new UpdateICalAdaptorSettingInput(connectionSettingsId, defaultCheckInTime, defaultCheckOutTime);
    }
  }
}
