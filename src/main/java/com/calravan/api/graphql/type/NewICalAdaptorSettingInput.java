/*
 * Holds the fields for creating a new iCal adaptor setting and writes them out as a GraphQL input
 * object through Apollo's InputFieldWriter. Callers get a Builder from builder(), set the three
 * required strings and optionally the two default times, then call build(), which rejects a
 * missing required string. marshaller() always emits title, link and targetPropertyId, and emits
 * each default time only when its Input is defined. equals and hashCode compare all five fields,
 * and the hash is cached after its first computation.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class NewICalAdaptorSettingInput implements InputType {
  private final String title;

  private final String link;

  private final String targetPropertyId;

  /**
   * Wrapped in Input so the marshaller can tell a time that was never set (left out of the
   * request) from one set to null (sent as null).
   */
  private final Input<Integer> defaultCheckInTime;

  private final Input<Integer> defaultCheckOutTime;

  /**
   * $hashCode is written before $hashCodeMemoized and both are volatile, so a thread that sees the
   * flag true also reads the finished value.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so code outside the package must go through Builder, which keeps the three
   * strings non-null and the Input fields non-null.
   */
  NewICalAdaptorSettingInput(String title, String link, String targetPropertyId,
      Input<Integer> defaultCheckInTime, Input<Integer> defaultCheckOutTime) {
    this.title = title;
    this.link = link;
    this.targetPropertyId = targetPropertyId;
    this.defaultCheckInTime = defaultCheckInTime;
    this.defaultCheckOutTime = defaultCheckOutTime;
  }

  public String title() {
    return this.title;
  }

  public String link() {
    return this.link;
  }

  public String targetPropertyId() {
    return this.targetPropertyId;
  }

  /**
   * Returns null both when the time was never set and when it was set to null, so this getter
   * cannot tell the two apart.
   */
  public Integer defaultCheckInTime() {
    return this.defaultCheckInTime.value;
  }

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
        writer.writeString("title", title);
        writer.writeString("link", link);
        writer.writeString("targetPropertyId", targetPropertyId);
        // A defined null still reaches writeInt, so the request carries an explicit null, while an
        // absent time is skipped entirely.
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
      // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, so
      // order matters; after title, h is 1000003 ^ title.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= title.hashCode();
      h *= 1000003;
      h ^= link.hashCode();
      h *= 1000003;
      h ^= targetPropertyId.hashCode();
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
    if (o instanceof NewICalAdaptorSettingInput) {
      NewICalAdaptorSettingInput that = (NewICalAdaptorSettingInput) o;
      return this.title.equals(that.title)
       && this.link.equals(that.link)
       && this.targetPropertyId.equals(that.targetPropertyId)
       && this.defaultCheckInTime.equals(that.defaultCheckInTime)
       && this.defaultCheckOutTime.equals(that.defaultCheckOutTime);
    }
    return false;
  }

  public static final class Builder {
    private String title;

    private String link;

    private String targetPropertyId;

    /**
     * Defaults to absent, so a time that is never set is omitted from the request rather than sent
     * as null.
     */
    private Input<Integer> defaultCheckInTime = Input.absent();

    private Input<Integer> defaultCheckOutTime = Input.absent();

    Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder targetPropertyId(String targetPropertyId) {
      this.targetPropertyId = targetPropertyId;
      return this;
    }

    /**
     * fromNullable marks the Input as defined even for null, so passing null here sends an
     * explicit null.
     */
    public Builder defaultCheckInTime(Integer defaultCheckInTime) {
      this.defaultCheckInTime = Input.fromNullable(defaultCheckInTime);
      return this;
    }

    public Builder defaultCheckOutTime(Integer defaultCheckOutTime) {
      this.defaultCheckOutTime = Input.fromNullable(defaultCheckOutTime);
      return this;
    }

    /**
     * Sets the {@link Input} for {@link defaultCheckInTime} from the Input object.<p/>
     */
    public Builder defaultCheckInTimeInput(Input<Integer> defaultCheckInTime) {
      // Takes a ready-made Input such as Input.absent(); a null wrapper is rejected, so the field
      // is never a null reference.
      this.defaultCheckInTime = Utils.checkNotNull(defaultCheckInTime, "defaultCheckInTime == null");
      return this;
    }

    /**
     * Sets the {@link Input} for {@link defaultCheckOutTime} from the Input object.<p/>
     */
    public Builder defaultCheckOutTimeInput(Input<Integer> defaultCheckOutTime) {
      this.defaultCheckOutTime = Utils.checkNotNull(defaultCheckOutTime, "defaultCheckOutTime == null");
      return this;
    }

    public NewICalAdaptorSettingInput build() {
      // Only the plain strings need checking; the Input fields start absent and their setters
      // never store null.
      Utils.checkNotNull(title, "title == null");
      Utils.checkNotNull(link, "link == null");
      Utils.checkNotNull(targetPropertyId, "targetPropertyId == null");
      return new NewICalAdaptorSettingInput(title, link, targetPropertyId, defaultCheckInTime, defaultCheckOutTime);
    }
  }
}
