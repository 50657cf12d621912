/*
 * Immutable GraphQL input carrying metadata for a job event: the job mutation name, the role of
 * the acting user, the event date, the client sync timestamp and a language code. Builder gathers
 * the five values and build() refuses any null, so the accessors, marshal, hashCode and equals
 * rely on every field being present. marshal always writes all five fields, the enums as raw
 * strings and the two dates through the DATETIME custom scalar. The hash is derived lazily on
 * first use and kept in the transient cache fields.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;

/**
 * Metadata of a job event.
 **/
public final class JobEventMetadataInput implements InputType {
  private final JobMutationType name;

  private final RoleType userRole;

  private final Date date;

  private final Date syncClientTimestamp;

  private final String languageCode;

  /**
   * Cached hash result, read only after hashCodeMemoized is true; volatile makes the pair visible
   * to other threads.
   */
  private transient volatile int hashCodeCache;

  private transient volatile boolean hashCodeMemoized;

  JobEventMetadataInput(JobMutationType name, RoleType userRole, Date date,
      Date syncClientTimestamp, String languageCode) {
    this.name = name;
    this.userRole = userRole;
    this.date = date;
    this.syncClientTimestamp = syncClientTimestamp;
    this.languageCode = languageCode;
  }

  public JobMutationType name() {
    return this.name;
  }

  public RoleType userRole() {
    return this.userRole;
  }

  public Date date() {
    return this.date;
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
        // Sends the enum's raw value rather than its Java name; since build rejects null,
        // rawValue() is never called on null.
        writer.writeString("name", name.rawValue());
        writer.writeString("userRole", userRole.rawValue());
        // Both timestamps go through CustomType.DATETIME, so the string sent depends on the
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
      // Starts at 1, and for each field multiplies by 1000003 (int overflow wraps) and XORs in
      // that field's hash; after name the value is 1000003 ^ name.hashCode().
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
    if (o instanceof JobEventMetadataInput) {
      JobEventMetadataInput that = (JobEventMetadataInput) o;
      // Value equality over all five fields; equal inputs also share a hash because both methods
      // use the same fields.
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
     * No defaults: each field stays null until its setter is called, and build rejects any that
     * remain null.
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
     * Validates in field order and throws a NullPointerException naming the first missing field,
     * so the error for several missing fields names only the earliest.
     */
    public JobEventMetadataInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(userRole, "userRole == null");
      Utils.checkNotNull(date, "date == null");
      Utils.checkNotNull(syncClientTimestamp, "syncClientTimestamp == null");
      Utils.checkNotNull(languageCode, "languageCode == null");
      return new JobEventMetadataInput(name, userRole, date, syncClientTimestamp, languageCode);
    }
  }
}
