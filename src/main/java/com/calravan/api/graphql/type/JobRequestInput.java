/*
 * Holds the variables for a GraphQL job-request input object and turns them into fields for a
 * request writer. A Builder collects up to twenty optional values, each wrapped in an Apollo Input
 * that records whether it was set. build() hands those wrappers to the package-private
 * constructor, and the resulting object keeps them in final fields and exposes the unwrapped
 * values through getters. When a writer serializes the object, marshaller() walks the wrappers in
 * a fixed order and writes only the set ones. Enums are encoded by raw value, IDs and dates as
 * custom scalars, and nested inputs through their own marshallers. Equality and hashing compare
 * the wrappers themselves, and the hash is cached after its first computation.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/** JobRequest Input */
public final class JobRequestInput implements InputType {
  /**
   * Each field is an Input wrapper rather than a raw value. An absent wrapper leaves the field out
   * of the marshalled object, while a defined wrapper holding null writes an explicit null. The
   * Builder starts every field as absent and never stores a null wrapper, which the marshaller,
   * hashCode and equals rely on when they dereference these fields without checks.
   */
  private final Input<String> id;

  private final Input<String> title;

  private final Input<String> jobType;

  private final Input<String> note;

  private final Input<String> propertyId;

  /**
   * Enum fields such as this one and jobPriceType are sent as their rawValue string, not their
   * constant name.
   */
  private final Input<JobStartTimeType> type;

  private final Input<List<String>> checklistIds;

  private final Input<List<String>> serviceProviderIds;

  private final Input<JobPriceType> jobPriceType;

  /**
   * The amount fields are boxed Doubles written with writeDouble. No range or currency check is
   * made here, so offeredPriceCurrency is sent independently of offeredPrice.
   */
  private final Input<Double> offeredPrice;

  private final Input<String> offeredPriceCurrency;

  private final Input<Double> amountToDebit;

  private final Input<Double> amountToCredit;

  /**
   * Unlike id and propertyId, this identifier is written with writeString, not as the ID custom
   * scalar.
   */
  private final Input<String> calendarEventId;

  /**
   * Both dates go through the DATETIME custom scalar, so their text form comes from the writer's
   * handling of that scalar. No ordering between startDate and endDate is checked.
   */
  private final Input<Date> startDate;

  private final Input<Date> endDate;

  private final Input<Double> duration;

  /**
   * These nested input elements are marshalled through their own marshallers when the object is
   * written, not when it is built.
   */
  private final Input<List<TaskInput>> tasks;

  private final Input<SourceProblemsInput> sourceProblems;

  private final Input<List<SkillsRequirementInput>> skills;

  /**
   * Cache for hashCode(). It is transient so it is not serialized, and volatile so other threads
   * see the stored value.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode has been written, so a thread that reads true also sees the finished
   * hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so code outside this package obtains instances only through builder(). The
   * wrappers are stored as given, without null checks.
   */
  JobRequestInput(Input<String> id, Input<String> title, Input<String> jobType,
      Input<String> note, Input<String> propertyId, Input<JobStartTimeType> type,
      Input<List<String>> checklistIds, Input<List<String>> serviceProviderIds,
      Input<JobPriceType> jobPriceType, Input<Double> offeredPrice,
      Input<String> offeredPriceCurrency, Input<Double> amountToDebit, Input<Double> amountToCredit,
      Input<String> calendarEventId, Input<Date> startDate, Input<Date> endDate,
      Input<Double> duration, Input<List<TaskInput>> tasks, Input<SourceProblemsInput> sourceProblems,
      Input<List<SkillsRequirementInput>> skills) {
    this.id = id;
    this.title = title;
    this.jobType = jobType;
    this.note = note;
    this.propertyId = propertyId;
    this.type = type;
    this.checklistIds = checklistIds;
    this.serviceProviderIds = serviceProviderIds;
    this.jobPriceType = jobPriceType;
    this.offeredPrice = offeredPrice;
    this.offeredPriceCurrency = offeredPriceCurrency;
    this.amountToDebit = amountToDebit;
    this.amountToCredit = amountToCredit;
    this.calendarEventId = calendarEventId;
    this.startDate = startDate;
    this.endDate = endDate;
    this.duration = duration;
    this.tasks = tasks;
    this.sourceProblems = sourceProblems;
    this.skills = skills;
  }

  /**
   * Getters unwrap the stored value, so they return null both when a field was never set and when
   * it was set to null explicitly. The two cases differ only in what marshaller() writes.
   */
  public String id() {
    return this.id.value;
  }

  public String title() {
    return this.title.value;
  }

  public String jobType() {
    return this.jobType.value;
  }

  public String note() {
    return this.note.value;
  }

  public String propertyId() {
    return this.propertyId.value;
  }

  public JobStartTimeType type() {
    return this.type.value;
  }

  public List<String> checklistIds() {
    return this.checklistIds.value;
  }

  public List<String> serviceProviderIds() {
    return this.serviceProviderIds.value;
  }

  public JobPriceType jobPriceType() {
    return this.jobPriceType.value;
  }

  public Double offeredPrice() {
    return this.offeredPrice.value;
  }

  public String offeredPriceCurrency() {
    return this.offeredPriceCurrency.value;
  }

  public Double amountToDebit() {
    return this.amountToDebit.value;
  }

  public Double amountToCredit() {
    return this.amountToCredit.value;
  }

  public String calendarEventId() {
    return this.calendarEventId.value;
  }

  public Date startDate() {
    return this.startDate.value;
  }

  public Date endDate() {
    return this.endDate.value;
  }

  public Double duration() {
    return this.duration.value;
  }

  public List<TaskInput> tasks() {
    return this.tasks.value;
  }

  public SourceProblemsInput sourceProblems() {
    return this.sourceProblems.value;
  }

  public List<SkillsRequirementInput> skills() {
    return this.skills.value;
  }

  /**
   * Each call returns a fresh Builder with every field absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Returns a new stateless marshaller that reads this object's fields each time marshal is
    // called, so repeated calls write the same fields in the same order.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Every block follows the same rule: skip the field if its wrapper is absent, otherwise
        // write it and pass null through when the value is null. For example, a builder that
        // called only id(null) produces an object whose single written field is id, with a null
        // value.
        if (id.defined) {
          // The id goes through the ID custom scalar rather than writeString, and propertyId below
          // does the same.
          writer.writeCustom("id", CustomType.ID, id.value != null ? id.value : null);
        }
        if (title.defined) {
          writer.writeString("title", title.value);
        }
        if (jobType.defined) {
          writer.writeString("jobType", jobType.value);
        }
        if (note.defined) {
          writer.writeString("note", note.value);
        }
        if (propertyId.defined) {
          writer.writeCustom("propertyId", CustomType.ID, propertyId.value != null ? propertyId.value : null);
        }
        if (type.defined) {
          // The enum is written by its raw value, so FLEXIBLE becomes the string FLEXIBLE; a null
          // enum is written as null.
          writer.writeString("type", type.value != null ? type.value.rawValue() : null);
        }
        if (checklistIds.defined) {
          // A null list is passed to writeList as null. Otherwise the ListWriter callback iterates
          // the list only when the writer invokes it, writing each element as a string.
          writer.writeList("checklistIds", checklistIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : checklistIds.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (serviceProviderIds.defined) {
          writer.writeList("serviceProviderIds", serviceProviderIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : serviceProviderIds.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (jobPriceType.defined) {
          writer.writeString("jobPriceType", jobPriceType.value != null ? jobPriceType.value.rawValue() : null);
        }
        if (offeredPrice.defined) {
          writer.writeDouble("offeredPrice", offeredPrice.value);
        }
        if (offeredPriceCurrency.defined) {
          writer.writeString("offeredPriceCurrency", offeredPriceCurrency.value);
        }
        if (amountToDebit.defined) {
          writer.writeDouble("amountToDebit", amountToDebit.value);
        }
        if (amountToCredit.defined) {
          writer.writeDouble("amountToCredit", amountToCredit.value);
        }
        if (calendarEventId.defined) {
          writer.writeString("calendarEventId", calendarEventId.value);
        }
        if (startDate.defined) {
          writer.writeCustom("startDate", CustomType.DATETIME, startDate.value != null ? startDate.value: null);
        }
        if (endDate.defined) {
          writer.writeCustom("endDate", CustomType.DATETIME, endDate.value != null ? endDate.value: null);
        }
        if (duration.defined) {
          writer.writeDouble("duration", duration.value);
        }
        if (tasks.defined) {
          writer.writeList("tasks", tasks.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (TaskInput $item : tasks.value) {
                // Null task entries are written as null list items. Every other entry contributes
                // its own nested object through its marshaller.
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (sourceProblems.defined) {
          // The single nested object is written through its marshaller, or as null when it was
          // explicitly set to null.
          writer.writeObject("sourceProblems", sourceProblems.value != null ? sourceProblems.value.marshaller() : null);
        }
        if (skills.defined) {
          writer.writeList("skills", skills.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (SkillsRequirementInput $item : skills.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
      }
    };
  }

  /**
   * Mixes the twenty wrapper hashes in field order: start at 1, multiply by 1000003, XOR in the
   * next hash, and repeat. The first step gives 1 × 1000003 = 1000003, which is then XORed with
   * id's hash; int overflow simply wraps. The result is computed once and cached, so it reflects
   * the field contents at the first call. Two threads may both compute it, but they store the same
   * value.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int $h = 1;
      $h *= 1000003;
      $h ^= id.hashCode();
      $h *= 1000003;
      $h ^= title.hashCode();
      $h *= 1000003;
      $h ^= jobType.hashCode();
      $h *= 1000003;
      $h ^= note.hashCode();
      $h *= 1000003;
      $h ^= propertyId.hashCode();
      $h *= 1000003;
      $h ^= type.hashCode();
      $h *= 1000003;
      $h ^= checklistIds.hashCode();
      $h *= 1000003;
      $h ^= serviceProviderIds.hashCode();
      $h *= 1000003;
      $h ^= jobPriceType.hashCode();
      $h *= 1000003;
      $h ^= offeredPrice.hashCode();
      $h *= 1000003;
      $h ^= offeredPriceCurrency.hashCode();
      $h *= 1000003;
      $h ^= amountToDebit.hashCode();
      $h *= 1000003;
      $h ^= amountToCredit.hashCode();
      $h *= 1000003;
      $h ^= calendarEventId.hashCode();
      $h *= 1000003;
      $h ^= startDate.hashCode();
      $h *= 1000003;
      $h ^= endDate.hashCode();
      $h *= 1000003;
      $h ^= duration.hashCode();
      $h *= 1000003;
      $h ^= tasks.hashCode();
      $h *= 1000003;
      $h ^= sourceProblems.hashCode();
      $h *= 1000003;
      $h ^= skills.hashCode();
      $hashCode = $h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * An identical reference returns true at once. Otherwise the other object must be a
   * JobRequestInput, which null fails, and every wrapper must be equal in field order, stopping at
   * the first difference. Because the same twenty wrappers are compared here and hashed in
   * hashCode, the two methods stay consistent.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobRequestInput) {
      JobRequestInput that = (JobRequestInput) o;
      return this.id.equals(that.id)
          && this.title.equals(that.title)
          && this.jobType.equals(that.jobType)
          && this.note.equals(that.note)
          && this.propertyId.equals(that.propertyId)
          && this.type.equals(that.type)
          && this.checklistIds.equals(that.checklistIds)
          && this.serviceProviderIds.equals(that.serviceProviderIds)
          && this.jobPriceType.equals(that.jobPriceType)
          && this.offeredPrice.equals(that.offeredPrice)
          && this.offeredPriceCurrency.equals(that.offeredPriceCurrency)
          && this.amountToDebit.equals(that.amountToDebit)
          && this.amountToCredit.equals(that.amountToCredit)
          && this.calendarEventId.equals(that.calendarEventId)
          && this.startDate.equals(that.startDate)
          && this.endDate.equals(that.endDate)
          && this.duration.equals(that.duration)
          && this.tasks.equals(that.tasks)
          && this.sourceProblems.equals(that.sourceProblems)
          && this.skills.equals(that.skills);
    }
    return false;
  }

  /**
   * The Builder is mutable and has no synchronization. It may be reused, and each build() creates
   * a new instance from the wrappers held at that moment.
   */
  public static final class Builder {
    /**
     * All fields start absent, so any field never touched is omitted from the marshalled object.
     */
    private Input<String> id = Input.absent();

    private Input<String> title = Input.absent();

    private Input<String> jobType = Input.absent();

    private Input<String> note = Input.absent();

    private Input<String> propertyId = Input.absent();

    private Input<JobStartTimeType> type = Input.absent();

    private Input<List<String>> checklistIds = Input.absent();

    private Input<List<String>> serviceProviderIds = Input.absent();

    private Input<JobPriceType> jobPriceType = Input.absent();

    private Input<Double> offeredPrice = Input.absent();

    private Input<String> offeredPriceCurrency = Input.absent();

    private Input<Double> amountToDebit = Input.absent();

    private Input<Double> amountToCredit = Input.absent();

    private Input<String> calendarEventId = Input.absent();

    private Input<Date> startDate = Input.absent();

    private Input<Date> endDate = Input.absent();

    private Input<Double> duration = Input.absent();

    private Input<List<TaskInput>> tasks = Input.absent();

    private Input<SourceProblemsInput> sourceProblems = Input.absent();

    private Input<List<SkillsRequirementInput>> skills = Input.absent();

    Builder() {
    }

    /**
     * Plain-value setters wrap with Input.fromNullable, which marks the field as set even for
     * null. Passing null therefore requests an explicit null rather than leaving the field out.
     */
    public Builder id(String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder title(String title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    public Builder jobType(String jobType) {
      this.jobType = Input.fromNullable(jobType);
      return this;
    }

    public Builder note(String note) {
      this.note = Input.fromNullable(note);
      return this;
    }

    public Builder propertyId(String propertyId) {
      this.propertyId = Input.fromNullable(propertyId);
      return this;
    }

    public Builder type(JobStartTimeType type) {
      this.type = Input.fromNullable(type);
      return this;
    }

    public Builder checklistIds(List<String> checklistIds) {
      this.checklistIds = Input.fromNullable(checklistIds);
      return this;
    }

    public Builder serviceProviderIds(List<String> serviceProviderIds) {
      this.serviceProviderIds = Input.fromNullable(serviceProviderIds);
      return this;
    }

    public Builder jobPriceType(JobPriceType jobPriceType) {
      this.jobPriceType = Input.fromNullable(jobPriceType);
      return this;
    }

    public Builder offeredPrice(Double offeredPrice) {
      this.offeredPrice = Input.fromNullable(offeredPrice);
      return this;
    }

    public Builder offeredPriceCurrency(String offeredPriceCurrency) {
      this.offeredPriceCurrency = Input.fromNullable(offeredPriceCurrency);
      return this;
    }

    public Builder amountToDebit(Double amountToDebit) {
      this.amountToDebit = Input.fromNullable(amountToDebit);
      return this;
    }

    public Builder amountToCredit(Double amountToCredit) {
      this.amountToCredit = Input.fromNullable(amountToCredit);
      return this;
    }

    public Builder calendarEventId(String calendarEventId) {
      this.calendarEventId = Input.fromNullable(calendarEventId);
      return this;
    }

    public Builder startDate(Date startDate) {
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    public Builder endDate(Date endDate) {
      this.endDate = Input.fromNullable(endDate);
      return this;
    }

    public Builder duration(Double duration) {
      this.duration = Input.fromNullable(duration);
      return this;
    }

    public Builder tasks(List<TaskInput> tasks) {
      this.tasks = Input.fromNullable(tasks);
      return this;
    }

    public Builder sourceProblems(SourceProblemsInput sourceProblems) {
      this.sourceProblems = Input.fromNullable(sourceProblems);
      return this;
    }

    public Builder skills(List<SkillsRequirementInput> skills) {
      this.skills = Input.fromNullable(skills);
      return this;
    }

    /**
     * The Input-taking setters store the wrapper as given and reject only a null wrapper. Passing
     * Input.absent() here unsets a field after a plain setter was called.
     */
    public Builder idInput(Input<String> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder titleInput(Input<String> title) {
      this.title = Utils.checkNotNull(title, "title == null");
      return this;
    }

    public Builder jobTypeInput(Input<String> jobType) {
      this.jobType = Utils.checkNotNull(jobType, "jobType == null");
      return this;
    }

    public Builder noteInput(Input<String> note) {
      this.note = Utils.checkNotNull(note, "note == null");
      return this;
    }

    public Builder propertyIdInput(Input<String> propertyId) {
      this.propertyId = Utils.checkNotNull(propertyId, "propertyId == null");
      return this;
    }

    public Builder typeInput(Input<JobStartTimeType> type) {
      this.type = Utils.checkNotNull(type, "type == null");
      return this;
    }

    public Builder checklistIdsInput(Input<List<String>> checklistIds) {
      this.checklistIds = Utils.checkNotNull(checklistIds, "checklistIds == null");
      return this;
    }

    public Builder serviceProviderIdsInput(Input<List<String>> serviceProviderIds) {
      this.serviceProviderIds = Utils.checkNotNull(serviceProviderIds, "serviceProviderIds == null");
      return this;
    }

    public Builder jobPriceTypeInput(Input<JobPriceType> jobPriceType) {
      this.jobPriceType = Utils.checkNotNull(jobPriceType, "jobPriceType == null");
      return this;
    }

    public Builder offeredPriceInput(Input<Double> offeredPrice) {
      this.offeredPrice = Utils.checkNotNull(offeredPrice, "offeredPrice == null");
      return this;
    }

    public Builder offeredPriceCurrencyInput(Input<String> offeredPriceCurrency) {
      this.offeredPriceCurrency = Utils.checkNotNull(offeredPriceCurrency, "offeredPriceCurrency == null");
      return this;
    }

    public Builder amountToDebitInput(Input<Double> amountToDebit) {
      this.amountToDebit = Utils.checkNotNull(amountToDebit, "amountToDebit == null");
      return this;
    }

    public Builder amountToCreditInput(Input<Double> amountToCredit) {
      this.amountToCredit = Utils.checkNotNull(amountToCredit, "amountToCredit == null");
      return this;
    }

    public Builder calendarEventIdInput(Input<String> calendarEventId) {
      this.calendarEventId = Utils.checkNotNull(calendarEventId, "calendarEventId == null");
      return this;
    }

    public Builder startDateInput(Input<Date> startDate) {
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    public Builder endDateInput(Input<Date> endDate) {
      this.endDate = Utils.checkNotNull(endDate, "endDate == null");
      return this;
    }

    public Builder durationInput(Input<Double> duration) {
      this.duration = Utils.checkNotNull(duration, "duration == null");
      return this;
    }

    public Builder tasksInput(Input<List<TaskInput>> tasks) {
      this.tasks = Utils.checkNotNull(tasks, "tasks == null");
      return this;
    }

    public Builder sourceProblemsInput(Input<SourceProblemsInput> sourceProblems) {
      this.sourceProblems = Utils.checkNotNull(sourceProblems, "sourceProblems == null");
      return this;
    }

    public Builder skillsInput(Input<List<SkillsRequirementInput>> skills) {
      this.skills = Utils.checkNotNull(skills, "skills == null");
      return this;
    }

    /**
     * Hands the current wrapper objects to a new instance in constructor order. Those wrappers are
     * then shared between the builder and the instance.
     */
    public JobRequestInput build() {
      return new JobRequestInput(id, title, jobType, note, propertyId, type, checklistIds, serviceProviderIds, jobPriceType, offeredPrice, offeredPriceCurrency, amountToDebit, amountToCredit, calendarEventId, startDate, endDate, duration, tasks, sourceProblems, skills);
    }
  }
}
