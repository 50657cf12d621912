/*
 * Carries a job snapshot id and a list of problem ids as a GraphQL input object and writes them
 * through Apollo's InputFieldWriter. The nested Builder starts both fields absent, and build sets
 * no required fields, so any combination of the two may be sent. The marshaller leaves out fields
 * whose Input is undefined, writes a defined null as null, and writes a non-null list item by item
 * through a callback. equals and hashCode compare the Input wrappers, and the hash is computed on
 * first use and cached in the two transient fields.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Attributes for Source Problems Input Object
 */
public final class SourceProblemsInput implements InputType {
  /**
   * the id of the job snapshot
   */
  private final Input<String> sourceJobSnapshotId;

  /**
   * the list of strings of problem ids for the job snapshot
   */
  private final Input<List<String>> problemIds;

  /**
   * Memoized hash; it means something only after the flag below has been set.
   */
  private transient volatile int $hashCode;

  /**
   * Set after the hash is stored, so a concurrent first call at worst repeats the same computation
   * over the final fields.
   */
  private transient volatile boolean $hashCodeMemoized;

  SourceProblemsInput(Input<String> sourceJobSnapshotId, Input<List<String>> problemIds) {
    this.sourceJobSnapshotId = sourceJobSnapshotId;
    this.problemIds = problemIds;
  }

  /**
   * the id of the job snapshot
   */
  public String sourceJobSnapshotId() {
    return this.sourceJobSnapshotId.value;
  }

  /**
   * the list of strings of problem ids for the job snapshot
   */
  public List<String> problemIds() {
    return this.problemIds.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (sourceJobSnapshotId.defined) {
          writer.writeString("sourceJobSnapshotId", sourceJobSnapshotId.value);
        }
        if (problemIds.defined) {
          // A non-null list is passed as a ListWriter callback that the writer runs to emit the
          // items, so an empty list produces an empty array; a null list is written as a null
          // field with no callback.
          writer.writeList("problemIds", problemIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Items are written as strings in the list's own iteration order, and the list is
              // read again here when the callback runs, not when the marshaller is created.
              for (String $item : problemIds.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Same fold as the other inputs: start at 1, then for each field multiply by 1000003 and xor
    // in the wrapper's hash, letting int overflow wrap.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= sourceJobSnapshotId.hashCode();
      h *= 1000003;
      h ^= problemIds.hashCode();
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
    if (o instanceof SourceProblemsInput) {
      SourceProblemsInput that = (SourceProblemsInput) o;
      return this.sourceJobSnapshotId.equals(that.sourceJobSnapshotId)
       && this.problemIds.equals(that.problemIds);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> sourceJobSnapshotId = Input.absent();

    private Input<List<String>> problemIds = Input.absent();

    Builder() {
    }

    /**
     * the id of the job snapshot
     */
    public Builder sourceJobSnapshotId(String sourceJobSnapshotId) {
      this.sourceJobSnapshotId = Input.fromNullable(sourceJobSnapshotId);
      return this;
    }

    /**
     * the list of strings of problem ids for the job snapshot
     */
    public Builder problemIds(List<String> problemIds) {
      // Marks the field defined even for null, so problemIds(null) sends an explicit null rather
      // than omitting the field.
      this.problemIds = Input.fromNullable(problemIds);
      return this;
    }

    public Builder sourceJobSnapshotIdInput(Input<String> sourceJobSnapshotId) {
      this.sourceJobSnapshotId = Utils.checkNotNull(sourceJobSnapshotId, "sourceJobSnapshotId == null");
      return this;
    }

    public Builder problemIdsInput(Input<List<String>> problemIds) {
      // Lets a caller pass Input.absent() to reset the field; a null wrapper throws
      // NullPointerException.
      this.problemIds = Utils.checkNotNull(problemIds, "problemIds == null");
      return this;
    }

    public SourceProblemsInput build() {
      // No checks run here, because both fields are optional and already default to absent.
      return new SourceProblemsInput(sourceJobSnapshotId, problemIds);
    }
  }
}
