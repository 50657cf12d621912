/*
 * Carries the metadata sent with a comment mutation and serializes it as GraphQL input fields.
 * Builder requires the mutation name, user role, date and job snapshot id, which build checks
 * before calling the package-private constructor. The language code and property id are optional
 * Input wrappers that start absent. The marshaller writes the two enums by their raw string
 * values, the date and snapshot id as DATETIME and ID custom scalars, and each optional field only
 * when defined.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;

public final class CommentMetaDataInput implements InputType {
  private final CommentMutationType name;

  private final RoleType userRole;

  /**
   * Stored by reference, so the DATETIME adapter serializes whatever the Date holds at marshal
   * time. The cached hash keeps the value from its first computation.
   */
  private final Date date;

  private final String jobSnapshotId;

  private final Input<String> languageCode;

  private final Input<String> propertyId;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  CommentMetaDataInput(CommentMutationType name, RoleType userRole, Date date,
      String jobSnapshotId, Input<String> languageCode, Input<String> propertyId) {
    this.name = name;
    this.userRole = userRole;
    this.date = date;
    this.jobSnapshotId = jobSnapshotId;
    this.languageCode = languageCode;
    this.propertyId = propertyId;
  }

  public CommentMutationType name() {
    return this.name;
  }

  public RoleType userRole() {
    return this.userRole;
  }

  public Date date() {
    return this.date;
  }

  public String jobSnapshotId() {
    return this.jobSnapshotId;
  }

  public String languageCode() {
    return this.languageCode.value;
  }

  public String propertyId() {
    return this.propertyId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Enums are sent as plain strings, so the text on the wire is whatever rawValue() returns
        // for each constant.
        writer.writeString("name", name.rawValue());
        writer.writeString("userRole", userRole.rawValue());
        // DATETIME goes through the writer's custom-type path, so the adapter for that scalar
        // decides the serialized form.
        writer.writeCustom("date", CustomType.DATETIME, date);
        writer.writeCustom("jobSnapshotId", CustomType.ID, jobSnapshotId);
        // For example, languageCode("en") writes the key with that value, languageCode(null)
        // writes it with null, and never setting it leaves the key out.
        if (languageCode.defined) {
          writer.writeString("languageCode", languageCode.value);
        }
        if (propertyId.defined) {
          writer.writeCustom("propertyId", CustomType.ID, propertyId.value != null ? propertyId.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Fields are dereferenced without null checks: build rejects null for the four required
      // values, and the optional wrappers start absent.
      h ^= name.hashCode();
      h *= 1000003;
      h ^= userRole.hashCode();
      h *= 1000003;
      h ^= date.hashCode();
      h *= 1000003;
      h ^= jobSnapshotId.hashCode();
      h *= 1000003;
      h ^= languageCode.hashCode();
      h *= 1000003;
      h ^= propertyId.hashCode();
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
    if (o instanceof CommentMetaDataInput) {
      CommentMetaDataInput that = (CommentMetaDataInput) o;
      // Enum constants compare by identity, and Date.equals compares the millisecond time value.
      return this.name.equals(that.name)
       && this.userRole.equals(that.userRole)
       && this.date.equals(that.date)
       && this.jobSnapshotId.equals(that.jobSnapshotId)
       && this.languageCode.equals(that.languageCode)
       && this.propertyId.equals(that.propertyId);
    }
    return false;
  }

  public static final class Builder {
    private CommentMutationType name;

    private RoleType userRole;

    private Date date;

    private String jobSnapshotId;

    private Input<String> languageCode = Input.absent();

    private Input<String> propertyId = Input.absent();

    Builder() {
    }

    public Builder name(CommentMutationType name) {
      this.name = name;
      return this;
    }

    public Builder userRole(RoleType userRole) {
      this.userRole = userRole;
      return this;
    }

    public Builder date(Date date) {
      this.date = date;
      return this;
    }

    public Builder jobSnapshotId(String jobSnapshotId) {
      this.jobSnapshotId = jobSnapshotId;
      return this;
    }

    public Builder languageCode(String languageCode) {
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }

    public Builder propertyId(String propertyId) {
      this.propertyId = Input.fromNullable(propertyId);
      return this;
    }

    public Builder languageCodeInput(Input<String> languageCode) {
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }

    public Builder propertyIdInput(Input<String> propertyId) {
      this.propertyId = Utils.checkNotNull(propertyId, "propertyId == null");
      return this;
    }

    /**
     * A missing required value throws with a message naming that field, for example "date ==
     * null", before any instance is created.
     */
    public CommentMetaDataInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(userRole, "userRole == null");
      Utils.checkNotNull(date, "date == null");
      Utils.checkNotNull(jobSnapshotId, "jobSnapshotId == null");
      return new CommentMetaDataInput(name, userRole, date, jobSnapshotId, languageCode, propertyId);
    }
  }
}
