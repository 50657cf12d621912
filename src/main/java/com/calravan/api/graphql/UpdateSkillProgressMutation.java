/*
 * Defines an Apollo GraphQL mutation that sends a skill id, version, step id, completion flag,
 * timestamp and list of TaskProgress values, and reads back one acknowledged flag. A caller builds
 * it through Builder or the public constructor, both of which wrap the six inputs in a Variables
 * object. Variables exposes the inputs as a map and as a marshaller, and each writes only the
 * inputs that are defined. The request body pairs those variables with QUERY_DOCUMENT. The parse
 * overloads turn the server's JSON into Data through Data.Mapper, which hands the nested object to
 * UpdateSkillProgress.Mapper. Data and UpdateSkillProgress are immutable, and each caches its
 * toString and hashCode results after the first call.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.TaskProgress;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Update the done status of a task at a specific timestamp
 */
public final class UpdateSkillProgressMutation implements Mutation<UpdateSkillProgressMutation.Data, UpdateSkillProgressMutation.Data, UpdateSkillProgressMutation.Variables> {
  public static final String OPERATION_ID = "a43ca81de0222aea0dd81f00d85ae160861eb22f5a00d60862b1382b7a26f140";

  /**
   * Every variable in the document is declared without "!", so each may be left out or sent as
   * null, which is why all six are carried as Input wrappers. The response selects only __typename
   * and acknowledged, and these are the two fields that UpdateSkillProgress.$responseFields reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateSkillProgressMutation($skillId: String, $version:Int, $stepId: String, $isCompleted: Boolean, $userTimestamp: DateTime, $progress: [TaskProgress]) {\n"
        + "  UpdateSkillProgress(skillId: $skillId, version: $version, stepId: $stepId, isCompleted: $isCompleted, userTimestamp: $userTimestamp, progress: $progress) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateSkillProgressMutation";
    }
  };

  private final UpdateSkillProgressMutation.Variables variables;

  /**
   * The constructor rejects a null Input wrapper but accepts Input.absent() or a wrapper holding
   * null, so a missing value and an explicit null stay distinct all the way to the request.
   */
  public UpdateSkillProgressMutation(Input<String> skillId,
      Input<Integer> version, Input<String> stepId,
      Input<Boolean> isCompleted, Input<Date> userTimestamp,
      Input<List<TaskProgress>> progress) {
    Utils.checkNotNull(skillId, "skillId == null");
    Utils.checkNotNull(version, "version == null");
    Utils.checkNotNull(stepId, "stepId == null");
    Utils.checkNotNull(isCompleted, "isCompleted == null");
    Utils.checkNotNull(userTimestamp, "userTimestamp == null");
    Utils.checkNotNull(progress, "progress == null");
    variables = new UpdateSkillProgressMutation.Variables(skillId, version, stepId, isCompleted, userTimestamp, progress);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateSkillProgressMutation.Data wrapData(UpdateSkillProgressMutation.Data data) {
    // The raw and wrapped data types are both Data, so no conversion is needed and the parsed
    // object is returned as is.
    return data;
  }

  @Override
  public UpdateSkillProgressMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateSkillProgressMutation.Data> responseFieldMapper() {
    // A new mapper is returned on each call. Its only state is the nested mapper it holds, so
    // nothing carries over between parses.
    return new UpdateSkillProgressMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateSkillProgressMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other parse overloads all end here. They convert a ByteString into a Buffer first, or
    // supply ScalarTypeAdapters.DEFAULT when no adapters are given.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateSkillProgressMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateSkillProgressMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateSkillProgressMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flag values mean no automatic query persistence and the full query document included, as
    // named in the three-argument overload below.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Every builder field starts absent, so a variable that is never set is left out of both
     * valueMap and the marshaller's output instead of being sent as null.
     */
    private Input<String> skillId = Input.absent();

    private Input<Integer> version = Input.absent();

    private Input<String> stepId = Input.absent();

    private Input<Boolean> isCompleted = Input.absent();

    private Input<Date> userTimestamp = Input.absent();

    private Input<List<TaskProgress>> progress = Input.absent();

    Builder() {
    }

    public Builder skillId(String skillId) {
      // Input.fromNullable marks the value as defined even when it is null. For example,
      // skillId(null) makes the request carry "skillId": null, while never calling skillId leaves
      // the key out.
      this.skillId = Input.fromNullable(skillId);
      return this;
    }

    public Builder version(Integer version) {
      this.version = Input.fromNullable(version);
      return this;
    }

    public Builder stepId(String stepId) {
      this.stepId = Input.fromNullable(stepId);
      return this;
    }

    public Builder isCompleted(Boolean isCompleted) {
      this.isCompleted = Input.fromNullable(isCompleted);
      return this;
    }

    public Builder userTimestamp(Date userTimestamp) {
      this.userTimestamp = Input.fromNullable(userTimestamp);
      return this;
    }

    public Builder progress(List<TaskProgress> progress) {
      this.progress = Input.fromNullable(progress);
      return this;
    }

    /**
     * Sets the input value to {@link #skillId}
     */
    public Builder skillIdInput(Input<String> skillId) {
      // The Input-taking setters let a caller pass Input.absent() to clear a value set earlier. A
      // null wrapper is rejected.
      this.skillId = Utils.checkNotNull(skillId, "skillId == null");
      return this;
    }

    /**
     * Sets the input value to {@link #version}
     */
    public Builder versionInput(Input<Integer> version) {
      this.version = Utils.checkNotNull(version, "version == null");
      return this;
    }

    /**
     * Sets the input value to {@link #stepId}
     */
    public Builder stepIdInput(Input<String> stepId) {
      this.stepId = Utils.checkNotNull(stepId, "stepId == null");
      return this;
    }

    /**
     * Sets the input value to {@link #isCompleted}
     */
    public Builder isCompletedInput(Input<Boolean> isCompleted) {
      this.isCompleted = Utils.checkNotNull(isCompleted, "isCompleted == null");
      return this;
    }

    /**
     * Sets the input value to {@link #userTimestamp}
     */
    public Builder userTimestampInput(Input<Date> userTimestamp) {
      this.userTimestamp = Utils.checkNotNull(userTimestamp, "userTimestamp == null");
      return this;
    }

    /**
     * Sets the input value to {@link #progress}
     */
    public Builder progressInput(Input<List<TaskProgress>> progress) {
      this.progress = Utils.checkNotNull(progress, "progress == null");
      return this;
    }

    public UpdateSkillProgressMutation build() {
      // The constructor repeats the null checks on the wrappers, so build cannot produce a
      // mutation with a null Input.
      return new UpdateSkillProgressMutation(skillId, version, stepId, isCompleted, userTimestamp, progress);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> skillId;

    private final Input<Integer> version;

    private final Input<String> stepId;

    private final Input<Boolean> isCompleted;

    private final Input<Date> userTimestamp;

    private final Input<List<TaskProgress>> progress;

    /**
     * The map is filled once in the constructor and never changed afterwards. LinkedHashMap keeps
     * the keys in the order skillId, version, stepId, isCompleted, userTimestamp, progress. The
     * transient modifier leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> skillId, Input<Integer> version,
        Input<String> stepId, Input<Boolean> isCompleted,
        Input<Date> userTimestamp, Input<List<TaskProgress>> progress) {
      this.skillId = skillId;
      this.version = version;
      this.stepId = stepId;
      this.isCompleted = isCompleted;
      this.userTimestamp = userTimestamp;
      this.progress = progress;
      // Only defined inputs get a key. A defined input whose value is null still gets an entry
      // with a null value, which keeps "send null" apart from "omit".
      if (skillId.defined) {
        this.valueMap.put("skillId", skillId.value);
      }
      if (version.defined) {
        this.valueMap.put("version", version.value);
      }
      if (stepId.defined) {
        this.valueMap.put("stepId", stepId.value);
      }
      if (isCompleted.defined) {
        this.valueMap.put("isCompleted", isCompleted.value);
      }
      if (userTimestamp.defined) {
        this.valueMap.put("userTimestamp", userTimestamp.value);
      }
      if (progress.defined) {
        this.valueMap.put("progress", progress.value);
      }
    }

    public Input<String> skillId() {
      return skillId;
    }

    public Input<Integer> version() {
      return version;
    }

    public Input<String> stepId() {
      return stepId;
    }

    public Input<Boolean> isCompleted() {
      return isCompleted;
    }

    public Input<Date> userTimestamp() {
      return userTimestamp;
    }

    public Input<List<TaskProgress>> progress() {
      return progress;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the contents cannot be changed through this method.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The same defined checks as the constructor keep the written fields in step with
          // valueMap. Each field goes through the writer method for its GraphQL type: String, Int,
          // Boolean, the DATETIME custom scalar, and a list of input objects.
          if (skillId.defined) {
            writer.writeString("skillId", skillId.value);
          }
          if (version.defined) {
            writer.writeInt("version", version.value);
          }
          if (stepId.defined) {
            writer.writeString("stepId", stepId.value);
          }
          if (isCompleted.defined) {
            writer.writeBoolean("isCompleted", isCompleted.value);
          }
          if (userTimestamp.defined) {
            // The Date is written through the CustomType.DATETIME adapter taken from the
            // ScalarTypeAdapters passed when the body is composed. A defined null is passed on as
            // null.
            writer.writeCustom("userTimestamp", CustomType.DATETIME, userTimestamp.value != null ? userTimestamp.value : null);
          }
          if (progress.defined) {
            // A defined but null list is written as null. A non-null list gets a ListWriter that
            // walks the items only when the writer calls it.
            writer.writeList("progress", progress.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (TaskProgress $item : progress.value) {
                  // Each TaskProgress writes itself through its own marshaller, and a null element
                  // becomes a null list entry, so the list length sent matches the list given.
                  listItemWriter.writeObject($item != null ? $item.marshaller() : null);
                }
              }
            } : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single field entry describes the UpdateSkillProgress object as optional, with no
     * conditions. Each argument is a map of kind "Variable" and a variableName, which links the
     * field to the variable of the same name instead of a literal value.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("UpdateSkillProgress", "UpdateSkillProgress", new UnmodifiableMapBuilder<String, Object>(6)
        .put("skillId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "skillId")
        .build())
        .put("version", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "version")
        .build())
        .put("stepId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "stepId")
        .build())
        .put("isCompleted", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "isCompleted")
        .build())
        .put("userTimestamp", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "userTimestamp")
        .build())
        .put("progress", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "progress")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UpdateSkillProgress UpdateSkillProgress;

    /**
     * These caches are volatile so another thread sees the stored value. Two threads racing on the
     * first call may each compute it, which is harmless because the result is the same.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdateSkillProgress UpdateSkillProgress) {
      this.UpdateSkillProgress = UpdateSkillProgress;
    }

    /**
     * Update the done status of a task at a specific timestamp
     */
    public UpdateSkillProgress UpdateSkillProgress() {
      return this.UpdateSkillProgress;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result object is written as null. Otherwise the nested object writes its own
          // two fields through its marshaller.
          writer.writeObject($responseFields[0], UpdateSkillProgress != null ? UpdateSkillProgress.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "UpdateSkillProgress=" + UpdateSkillProgress
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Equality depends only on the nested object, and two Data values with a null result are
        // equal.
        return ((this.UpdateSkillProgress == null) ? (that.UpdateSkillProgress == null) : this.UpdateSkillProgress.equals(that.UpdateSkillProgress));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // A null result contributes 0, so for that case the hash is 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (UpdateSkillProgress == null) ? 0 : UpdateSkillProgress.hashCode();
        $hashCode = h;
        // The flag is set after the value is stored, so a thread that sees it as true also reads
        // the finished hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper is created per Data.Mapper and reused for each read of the result
       * object.
       */
      final UpdateSkillProgress.Mapper updateSkillProgressFieldMapper = new UpdateSkillProgress.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader finds the field by the name and arguments in $responseFields[0] and hands the
        // nested JSON object to the ObjectReader, which passes it on to the nested mapper.
        final UpdateSkillProgress UpdateSkillProgress = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateSkillProgress>() {
          @Override
          public UpdateSkillProgress read(ResponseReader reader) {
            return updateSkillProgressFieldMapper.map(reader);
          }
        });
        return new Data(UpdateSkillProgress);
      }
    }
  }

  /**
   * Update the done status of a task at a specific timestamp
   */
  public static class UpdateSkillProgress {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("acknowledged", "acknowledged", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean acknowledged;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateSkillProgress(String __typename, Boolean acknowledged) {
      // If a response lacks __typename, readString in the Mapper yields no value, and this check
      // then fails the whole parse.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.acknowledged = acknowledged;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * Whether or not the progress update was successfully integrated into the current state of the skill.
     */
    public Boolean acknowledged() {
      return this.acknowledged;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fields are written in the same order as $responseFields, index 0 for __typename and
          // index 1 for acknowledged.
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateSkillProgress{"
          + "__typename=" + __typename + ", "
          + "acknowledged=" + acknowledged
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateSkillProgress) {
        UpdateSkillProgress that = (UpdateSkillProgress) o;
        // __typename is compared directly because the constructor guarantees it is not null. Only
        // acknowledged needs the null-safe comparison.
        return this.__typename.equals(that.__typename)
         && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The hash multiplies by 1000003 before mixing in each field. A null acknowledged
        // contributes 0, while Boolean.TRUE and Boolean.FALSE contribute 1231 and 1237, so the
        // three states hash differently.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateSkillProgress> {
      @Override
      public UpdateSkillProgress map(ResponseReader reader) {
        // Each field is read by its $responseFields descriptor, which matches the order used by
        // the marshaller.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new UpdateSkillProgress(__typename, acknowledged);
      }
    }
  }
}
