/*
 * Immutable GraphQL input describing one event: the mutation name, the user's role, the event
 * date, the client sync timestamp and a language code, all five required. Builder collects the
 * values and build() rejects any null, so the accessors, marshal, hashCode and equals can
 * dereference every field without checks. marshal writes both enums as their raw strings and both
 * dates through the DATETIME custom scalar, and it emits every field on each call. The hash is
 * computed lazily once and cached in the two transient fields.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;

public final class EventMetadataInput implements InputType {
  private final JobMutationType name;

  private final RoleType userRole;

  private final Date date;

  private final Date syncClientTimestamp;

  private final String languageCode;

  /**
   * Cached hash, valid only once hashCodeMemoized is set; the fields are transient so they are not
   * serialized with the object.
   */
  private transient volatile int hashCodeCache;

  private transient volatile boolean hashCodeMemoized;

  EventMetadataInput(JobMutationType name, RoleType userRole, Date date, Date syncClientTimestamp,
      String languageCode) {
    this.name = name;
    this.userRole = userRole;
    this.date = date;
    this.syncClientTimestamp = syncClientTimestamp;
    this.languageCode = languageCode;
  }

  public JobMutationType name() {
    return name;
  }

  public RoleType userRole() {
    return userRole;
  }

  public Date date() {
    return date;
  }

  /**
   * time at sync.
   */
  public Date syncClientTimestamp() {
    return this.syncClientTimestamp;
  }

  /**
   * Code of the language
   */
  public String languageCode() {
    return this.languageCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The enum's rawValue goes on the wire, for example RoleType constants become their raw
        // strings rather than Java constant names.
        writer.writeString("name", name.rawValue());
        writer.writeString("userRole", userRole.rawValue());
        // Dates pass through the DATETIME custom scalar, so their wire format depends on the
        // adapter registered for that scalar.
        writer.writeCustom("date", CustomType.DATETIME, date);
        writer.writeCustom("syncClientTimestamp", CustomType.DATETIME, syncClientTimestamp);
        writer.writeString("languageCode", languageCode);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!hashCodeMemoized) {
      // Each step multiplies by 1000003 with int wrap-around and XORs the next field's hash, in
      // the order name, userRole, date, syncClientTimestamp, languageCode; reordering these lines
      // changes every cached hash.
      int h = 1;
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= userRole.hashCode();
      h *= 1000003;
      h ^= date.hashCode();
      h *= 1000003;
      h ^= syncClientTimestamp.hashCode();
      h *= 1000003;
      h ^= languageCode.hashCode();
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
    if (o instanceof EventMetadataInput) {
      EventMetadataInput that = (EventMetadataInput) o;
      // Compares all five fields by value; the null checks in build guarantee none of these calls
      // runs on null.
      return this.name.equals(that.name)
       && this.userRole.equals(that.userRole)
       && this.date.equals(that.date)
       && this.syncClientTimestamp.equals(that.syncClientTimestamp)
       && this.languageCode.equals(that.languageCode);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Builder fields start null with no defaults, so each of the five setters must be called
     * before build succeeds.
     */
    private JobMutationType name;

    private RoleType userRole;

    private Date date;

    private Date syncClientTimestamp;

    private String languageCode;

    Builder() {
    }

    public Builder name(JobMutationType name) {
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

    /**
     * time at sync.
     */
    public Builder syncClientTimestamp(Date syncClientTimestamp) {
      this.syncClientTimestamp = syncClientTimestamp;
      return this;
    }

    /**
     * Code of the language
     */
    public Builder languageCode(String languageCode) {
      this.languageCode = languageCode;
      return this;
    }

    /**
     * Checks run in field order, so with both name and date missing the NullPointerException names
     * only name.
     */
    public EventMetadataInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(userRole, "userRole == null");
      Utils.checkNotNull(date, "date == null");
      Utils.checkNotNull(syncClientTimestamp, "syncClientTimestamp == null");
      Utils.checkNotNull(languageCode, "languageCode == null");
      return new EventMetadataInput(name, userRole, date, syncClientTimestamp, languageCode);
    }
  }
}
