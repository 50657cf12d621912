/*
 * Builds Apollo GraphQL queries and mutations for jobs, comments and job progress, and enqueues
 * each one on the shared client from GraphQLHandler; the caller's callback receives the
 * asynchronous result. The read methods set the current language and a role, and use NETWORK_ONLY,
 * so every response comes from the server and never from Apollo's cache. The progress mutations
 * replay a stored JobRequestOfflineMutation. Each one reads string entries from its data by key,
 * parses the ISO done-at time and, where needed, deserializes the report entry through
 * JobProgressHelperKt. Except for the comment method, each pairs that done-at time with a fresh
 * sync timestamp taken when the request is built. Every method returns as soon as the request is
 * enqueued.
 */
package com.obrilix.properlyv2.cloud.graphql;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.domain.ConstantsKt;
import com.obrilix.properlyv2.domain.TimeHelperKt;
import com.obrilix.properlyv2.domain.job.helper.JobHelperKt;
import com.obrilix.properlyv2.domain.progress.JobProgressHelperKt;
import com.obrilix.properlyv2.model.JobRequestOfflineMutation;
import com.obrilix.properlyv2.model.data.SkillData;
import com.obrilix.properlyv2.model.subclasses.JobComments;
import com.obrilix.properlyv2.model.subclasses.JobCost;
import com.obrilix.properlyv2.model.subclasses.JobReport;
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet;
import com.obrilix.properlyv2.model.subclasses.JobStepProblem;
import com.calravan.api.graphql.AddVerificationPictureMutation;
import com.calravan.api.graphql.ChangeTaskStatusMutation;
import com.calravan.api.graphql.CommentMutation;
import com.calravan.api.graphql.DoJobRequestMutation;
import com.calravan.api.graphql.GetCommentsQuery;
import com.calravan.api.graphql.JobDetailQuery;
import com.calravan.api.graphql.JobListQuery;
import com.calravan.api.graphql.JobProgressEventMutation;
import com.calravan.api.graphql.JobRequestEventMutation;
import com.calravan.api.graphql.ReportAdditionalInformationMutation;
import com.calravan.api.graphql.ReportCostMutation;
import com.calravan.api.graphql.ReportProblemMutation;
import com.calravan.api.graphql.RequestRIMutation;
import com.calravan.api.graphql.RequireRefreshQuery;
import com.calravan.api.graphql.type.AddVerificationPictureInput;
import com.calravan.api.graphql.type.ChangeTaskStatusInput;
import com.calravan.api.graphql.type.CommentInput;
import com.calravan.api.graphql.type.CommentMetaDataInput;
import com.calravan.api.graphql.type.CommentMutationType;
import com.calravan.api.graphql.type.CommentsInput;
import com.calravan.api.graphql.type.EventMetadataInput;
import com.calravan.api.graphql.type.JobCostInput;
import com.calravan.api.graphql.type.JobEventMetadataInput;
import com.calravan.api.graphql.type.JobLocationInput;
import com.calravan.api.graphql.type.JobMutationType;
import com.calravan.api.graphql.type.JobProblemInput;
import com.calravan.api.graphql.type.JobProgressEventInput;
import com.calravan.api.graphql.type.JobProgressInput;
import com.calravan.api.graphql.type.JobReportItemInput;
import com.calravan.api.graphql.type.JobRequestEventInput;
import com.calravan.api.graphql.type.JobRequestInput;
import com.calravan.api.graphql.type.ReportAdditionalInformationInput;
import com.calravan.api.graphql.type.ReportCostInput;
import com.calravan.api.graphql.type.ReportProblemInput;
import com.calravan.api.graphql.type.RoleType;
import com.calravan.api.graphql.type.SkillsRequirementInput;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has only static methods and no fields, so each call builds its request from its own arguments
 * plus the current language, and nothing carries over from one call to the next.
 */
public class GQJobServices {

    /**
     * Fetches one job as the host sees it. Role HOST and isHost true go together, and
     * getCleanerJobDetail sends the opposite pair, CLEANER and false, on the same query.
     */
    public static void getJobDetail(String jobId, ApolloCall.Callback<JobDetailQuery.Data> callbackReq) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        JobDetailQuery request = JobDetailQuery.builder().languageCode(ProperlyHelper.getCurrentLanguage())
                .role(RoleType.HOST).id(jobId).isHost(true).build();

        // NETWORK_ONLY skips any cached copy, so the callback gets the server's current data, or
        // onFailure if the network call fails.
        apolloClient.query(request).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callbackReq);
    }


    public static void getCleanerJobDetail(String jobId, ApolloCall.Callback<JobDetailQuery.Data> callbackReq) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        JobDetailQuery request = JobDetailQuery.builder().languageCode(ProperlyHelper.getCurrentLanguage())
                .role(RoleType.CLEANER).id(jobId).isHost(false).build();

        apolloClient.query(request).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callbackReq);
    }


    /**
     * Pages through non-history cleaner jobs with limit and offset; for example, limit 20 with
     * offset 40 asks for the third page of twenty. The date is passed as updatedAfter.
     */
    public static void getJobList( int limit, int offSet, Date updatedAt, ApolloCall.Callback<JobListQuery.Data> callbackReq) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        JobListQuery request = JobListQuery.builder().languageCode(ProperlyHelper.getCurrentLanguage()).updatedAfter(updatedAt)
                .forHistory(false).role(RoleType.CLEANER).limit(limit).offset(offSet).build();

        apolloClient.query(request).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callbackReq);
    }

    /**
     * Same query as getJobList, but the date goes to scheduledToEndAfter instead of updatedAfter,
     * so the filter is on the scheduled end rather than on the last update.
     */
    public static void getInitialSetupList( int limit, int offSet, Date updatedAt, ApolloCall.Callback<JobListQuery.Data> callbackReq) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        JobListQuery request = JobListQuery.builder().languageCode(ProperlyHelper.getCurrentLanguage()).scheduledToEndAfter(updatedAt)
                .forHistory(false).role(RoleType.CLEANER).limit(limit).offset(offSet).build();

        apolloClient.query(request).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callbackReq);
    }

    /**
     * Differs from getInitialSetupList only in forHistory being true; the date still filters on
     * scheduledToEndAfter.
     */
    public static void getHistoryList( int limit, int offSet, Date updatedAt, ApolloCall.Callback<JobListQuery.Data> callbackReq) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        JobListQuery request = JobListQuery.builder().languageCode(ProperlyHelper.getCurrentLanguage()).scheduledToEndAfter(updatedAt)
                .role(RoleType.CLEANER).limit(limit).offset(offSet)
                .forHistory(true).build();

        apolloClient.query(request).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callbackReq);
    }

    /**
     * Unlike the job reads, the caller picks the role here, and the job id is sent as
     * jobSnapshotId.
     */
    public static void getCommentList(int limit, int offSet, String jobId, RoleType roleType,ApolloCall.Callback<GetCommentsQuery.Data> callbackReq) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        GetCommentsQuery request = GetCommentsQuery.builder().languageCode(ProperlyHelper.getCurrentLanguage()).userRole(roleType)
                .jobSnapshotId(jobId).limit(limit).offset(offSet).build();

        apolloClient.query(request).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callbackReq);
    }

    /**
     * Sends the two last-fetched dates so the server can report whether comments or verification
     * feedback need a refresh. Unlike the other reads, it sends no language code.
     */
    public static void checkNewFeedbackAndComments(String jobId, Date lastCommentDate, Date lastFeedbackUpdatedAt, ApolloCall.Callback<RequireRefreshQuery.Data> callback) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        RequireRefreshQuery msg = RequireRefreshQuery.builder().jobId(jobId).lastCommentFetchedDate(lastCommentDate)
                .lastVerificationFetchedDate(lastFeedbackUpdatedAt).build();

        apolloClient.query(msg).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callback);
    }


    /**
     * The same Date instance fills both date and syncClientTimestamp, so both fields carry the
     * moment the request was built.
     */
    public static void mutateJobRequest(RoleType role, JobMutationType type, JobRequestInput inputRequest,
                                        ApolloCall.Callback<JobRequestEventMutation.Data> requestEventCallback) {

        Date date = new Date();
        JobEventMetadataInput metaData = JobEventMetadataInput.builder()
                .languageCode(ProperlyHelper.getCurrentLanguage()).date(date).syncClientTimestamp(date).userRole(role)
                .name(type)
                .build();
        JobRequestEventInput jobEvent = JobRequestEventInput.builder().eventMetadataInput(metaData)
                .eventInput(inputRequest).build();
        JobRequestEventMutation mutation = JobRequestEventMutation.builder().input(jobEvent).build();

        GraphQLHandler.getInstance().getApolloClient().mutate(mutation).enqueue(requestEventCallback);
    }

    /**
     * Creates a job that starts at the current time. JobHelperKt converts the SkillData list into
     * SkillsRequirementInput first. Unlike the event mutations, this request carries no event
     * metadata and no client mutation id.
     */
    public static void mutateStartNowJobRequest(List<String> checklistId, String propertyId, String jobTitle, String calendarEventId, ArrayList<SkillData> skillData, ApolloCall.Callback<DoJobRequestMutation.Data> callback) {

        final Date date = new Date();
        List<SkillsRequirementInput> skillsRequirement = JobHelperKt.getSkillRequirementsFromSkillData(skillData);

        DoJobRequestMutation mutation = DoJobRequestMutation.builder()
                .title(jobTitle)
                .propertyId(propertyId).checklistIds(checklistId)
                .startDate(date).calendarEventId(calendarEventId)
                .skills(skillsRequirement)
                .languageCode(ProperlyHelper.getCurrentLanguage())
                .build();

        GraphQLHandler.getInstance().getApolloClient().mutate(mutation).enqueue(callback);
    }


    /**
     * Unlike mutateJobRequest, date is the caller's dateActivated and only syncClientTimestamp is
     * the current time, so the server receives both when the step happened and when it was sent.
     * The id becomes clientMutationId.
     */
    public static void mutateJobProgress(String id, RoleType role, Date dateActivated, JobMutationType type, JobLocationInput location,
                                         ApolloCall.Callback<JobProgressEventMutation.Data> requestEventCallback) {

        Date date = new Date();
        JobEventMetadataInput metaData = JobEventMetadataInput.builder()
                .languageCode(ProperlyHelper.getCurrentLanguage()).userRole(role).date(dateActivated).syncClientTimestamp(date).name(type)
                .build();
        JobProgressEventInput jobEvent = JobProgressEventInput.builder().eventMetadataInput(metaData)
                .clientMutationId(id)
                .eventInput(location).build();
        JobProgressEventMutation mutation = JobProgressEventMutation.builder().input(jobEvent).build();

        GraphQLHandler.getInstance().getApolloClient().mutate(mutation).enqueue(requestEventCallback);
    }

    /**
     * Replays a stored problem report. value.data supplies the done-at ISO string, the serialized
     * problem under KEY_REPORT and the object id. The problem's job id fills checklistId and its
     * object id fills stepId.
     */
    public static void mutateJobProgressProblem(JobRequestOfflineMutation value, ApolloCall.Callback<ReportProblemMutation.Data> callback) {

        Date dateActivated = TimeHelperKt.convertIsoDateStringToDate(value.data.get(ConstantsKt.getKEY_DONE_AT()));
        Date syncDate = new Date();

        JobStepProblem problem = JobProgressHelperKt.deserializeProblem(value.data.get(JobProgressHelperKt.getKEY_REPORT()));
        JobProgressInput progress = JobProgressInput.builder()
                .checklistId(problem.getJobId())
                .stepId(problem.getObjectId())
                .date(dateActivated)
                .id(value.data.get(ConstantsKt.getKEY_OBJECTID()))
                .build();

        // The explicit double cast turns the stored severity into the floating value the input
        // takes, so a severity of 3 is sent as 3.0.
        JobProblemInput jobProblem = JobProblemInput.builder().note(problem.getNote())
                .title(problem.getTitle()).severity((double)problem.getSeverity())
                .pictureIdentifiers(problem.getPictureUrls()).build();


        // The role is fixed to CLEANER whatever the stored record holds. The cost, report, picture
        // and task methods follow the same pattern, each with its own event name.
        EventMetadataInput metaData = EventMetadataInput.builder()
                .languageCode(ProperlyHelper.getCurrentLanguage()).userRole(RoleType.CLEANER).date(dateActivated).syncClientTimestamp(syncDate)
                .name(JobMutationType.JOB_PROBLEM_REPORT)
                .build();

        // The stored record's mutationId is sent as clientMutationId, tying this request to the
        // queued record it came from.
        ReportProblemInput problemInput = ReportProblemInput.builder().clientMutationId(value.mutationId)
                .problem(jobProblem).eventMetadataInput(metaData)
                .job(progress).build();

        ReportProblemMutation request = ReportProblemMutation.builder().input(problemInput).build();
        GraphQLHandler.getInstance().getApolloClient().mutate(request).enqueue(callback);
    }

    /**
     * Same flow as mutateJobProgressProblem, but the deserialized cost supplies propertyId,
     * checklistId and stepId directly instead of mapping a job id and an object id.
     */
    public static void mutateJobProgressCost(JobRequestOfflineMutation value, ApolloCall.Callback<ReportCostMutation.Data> callback) {
        Date dateActivated = TimeHelperKt.convertIsoDateStringToDate(value.data.get(ConstantsKt.getKEY_DONE_AT()));
        Date syncDate = new Date();

        // ToDo error handling
        JobCost cost = JobProgressHelperKt.deserializeJobCost(value.data.get(JobProgressHelperKt.getKEY_REPORT()));

        String id = value.data.get(ConstantsKt.getKEY_OBJECTID());

        JobProgressInput progress = JobProgressInput.builder()
                .propertyId(cost.getPropertyId())
                .checklistId(cost.getChecklistId())
                .stepId(cost.getStepId())
                .date(dateActivated)
                .id(id)
                .build();

        // The cost type, value, note and picture identifiers are copied across unchanged from the
        // deserialized cost.
        JobCostInput jobCost = JobCostInput.builder().note(cost.getNote())
                .type(cost.getCostType()).value(cost.getValue())
                .pictureIdentifiers(cost.getPictureIdentifiers()).build();

        EventMetadataInput metaData = EventMetadataInput.builder()
                .languageCode(ProperlyHelper.getCurrentLanguage()).userRole(RoleType.CLEANER).date(dateActivated).syncClientTimestamp(syncDate)
                .name(JobMutationType.ADD_REPORT_COST)
                .build();

        ReportCostInput costInput = ReportCostInput.builder().clientMutationId(value.mutationId)
                .jobCostInput(jobCost).eventMetadataInput(metaData)
                .jobProgressInput(progress).build();

        ReportCostMutation request = ReportCostMutation.builder().input(costInput).build();
        GraphQLHandler.getInstance().getApolloClient().mutate(request).enqueue(callback);
    }

    /**
     * Replays a comment differently from the other progress methods. The role comes from
     * KEY_ROLE_TYPE through RoleType.safeValueOf instead of being fixed, the object id serves as
     * jobSnapshotId, and no syncClientTimestamp is sent.
     */
    public static void mutateAddComment(JobRequestOfflineMutation value, ApolloCall.Callback<CommentMutation.Data> callback) {
        Date dateActivated = TimeHelperKt.convertIsoDateStringToDate(value.data.get(ConstantsKt.getKEY_DONE_AT()));

        JobComments report = JobProgressHelperKt.deserializeJobComments(value.data.get(JobProgressHelperKt.getKEY_REPORT()));

        CommentMetaDataInput metaData = CommentMetaDataInput.builder()
                .name(CommentMutationType.ADD_COMMENT).userRole(RoleType.safeValueOf(value.data.get(ConstantsKt.getKEY_ROLE_TYPE())))
                .jobSnapshotId(value.data.get(ConstantsKt.getKEY_OBJECTID())).languageCode(ProperlyHelper.getCurrentLanguage())
                .date(dateActivated).build();

        CommentInput input = CommentInput.builder().message(report.getMessage())
                .pictureIdentifier(report.getPictureIdentifiers()).build();

        CommentsInput commentInput = CommentsInput.builder().clientMutationId(value.mutationId)
                .commentMetaDataInput(metaData).commentInput(input).build();

        CommentMutation request = CommentMutation.builder().input(commentInput).build();

        GraphQLHandler.getInstance().getApolloClient().mutate(request).enqueue(callback);
    }

    /**
     * Combines two stored entries: KEY_REPORT gives the checklist and step ids, and KEY_REPORTS
     * gives the list of note and picture pairs that become the report items.
     */
    public static void mutateJobProgressReport(JobRequestOfflineMutation value, ApolloCall.Callback<ReportAdditionalInformationMutation.Data> callback) {
        Date syncDate = new Date();
        Date dateActivated;

        List<JobReportItemInput> arrayReportInput = new ArrayList<>();

        JobReport checkReport = JobProgressHelperKt.deserializeReport(value.data.get(JobProgressHelperKt.getKEY_REPORT()));

        List<JobReportDataSet> arrayRs = JobProgressHelperKt.deserializeReportDataSet(value.data.get(JobProgressHelperKt.getKEY_REPORTS()));

        // Builds one report item per data set, in stored order. An empty list sends an empty
        // report array, not a missing one.
        for (JobReportDataSet jobReportDataSet : arrayRs) {
            JobReportItemInput report = JobReportItemInput.builder().note(jobReportDataSet.getNote())
                    .pictureIdentifier(jobReportDataSet.getPictureUrl()).build();
            arrayReportInput.add(report);
        }

        dateActivated = TimeHelperKt.convertIsoDateStringToDate(value.data.get(ConstantsKt.getKEY_DONE_AT()));

        JobProgressInput progress = JobProgressInput.builder()
                .checklistId(checkReport.getJobId())
                .stepId(checkReport.getStepId())
                .date(dateActivated)
                .id(value.data.get(ConstantsKt.getKEY_OBJECTID()))
                .build();

        EventMetadataInput metaData = EventMetadataInput.builder()
                .languageCode(ProperlyHelper.getCurrentLanguage()).userRole(RoleType.CLEANER).date(dateActivated).syncClientTimestamp(syncDate)
                .name(JobMutationType.JOB_ADDITIONAL_REPORT)
                .build();

        ReportAdditionalInformationInput infoReport = ReportAdditionalInformationInput.builder().clientMutationId(value.mutationId)
                .report(arrayReportInput)
                .eventMetadataInput(metaData)
                .job(progress).build();

        ReportAdditionalInformationMutation request = ReportAdditionalInformationMutation.builder().input(infoReport).build();
        GraphQLHandler.getInstance().getApolloClient().mutate(request).enqueue(callback);
    }

    /**
     * Unlike the problem, cost and report methods, there is no report to deserialize; checklist
     * id, step id and picture identifier are read straight from value.data by key.
     */
    public static void mutateJobProgressVerificationPicture(JobRequestOfflineMutation value, ApolloCall.Callback<AddVerificationPictureMutation.Data> callback) {
        Date syncDate = new Date();
        Date dateActivated;

        dateActivated = TimeHelperKt.convertIsoDateStringToDate(value.data.get(ConstantsKt.getKEY_DONE_AT()));

        EventMetadataInput metaData = EventMetadataInput.builder()
                .languageCode(ProperlyHelper.getCurrentLanguage()).userRole(RoleType.CLEANER).date(dateActivated).syncClientTimestamp(syncDate)
                .name(JobMutationType.JOB_VERIFICATION_PICTURE)
                .build();

        JobProgressInput progress = JobProgressInput.builder()
                .checklistId(value.data.get(ConstantsKt.getKEY_CHECKLIST_ID()))
                .stepId(value.data.get(ConstantsKt.getKEY_STEP_ID()))
                .date(dateActivated)
                .id(value.data.get(ConstantsKt.getKEY_OBJECTID()))
                .build();

        AddVerificationPictureInput pictureInput = AddVerificationPictureInput.builder().clientMutationId(value.mutationId)
                .pictureIdentifier(value.data.get(ConstantsKt.getKEY_PICTURE_URL()))
                .eventMetadataInput(metaData)
                .job(progress).build();

        AddVerificationPictureMutation request = AddVerificationPictureMutation.builder().input(pictureInput).build();
        GraphQLHandler.getInstance().getApolloClient().mutate(request).enqueue(callback);
    }

    /**
     * Reads the same direct keys as mutateJobProgressVerificationPicture, plus the task id and the
     * completion flag.
     */
    public static void mutateJobProgressTask(JobRequestOfflineMutation value, ApolloCall.Callback<ChangeTaskStatusMutation.Data> callback) {
        Date syncDate = new Date();
        Date dateActivated;

        dateActivated = TimeHelperKt.convertIsoDateStringToDate(value.data.get(ConstantsKt.getKEY_DONE_AT()));

        EventMetadataInput metaData = EventMetadataInput.builder()
                .languageCode(ProperlyHelper.getCurrentLanguage()).userRole(RoleType.CLEANER).date(dateActivated).syncClientTimestamp(syncDate)
                .name(JobMutationType.JOB_TASK)
                .build();

        JobProgressInput progress = JobProgressInput.builder()
                .checklistId(value.data.get(ConstantsKt.getKEY_CHECKLIST_ID()))
                .stepId(value.data.get(ConstantsKt.getKEY_STEP_ID()))
                .date(dateActivated)
                .id(value.data.get(ConstantsKt.getKEY_OBJECTID()))
                .build();

        ChangeTaskStatusInput statusInput = ChangeTaskStatusInput.builder().clientMutationId(value.mutationId)
                .isCompleted(value.data.get(ConstantsKt.getKEY_IS_COMPLETE()).equals("true"))
                .taskId(value.data.get(ConstantsKt.getKEY_TASK_ID()))
                .eventMetadataInput(metaData)
                .job(progress).build();

        ChangeTaskStatusMutation request = ChangeTaskStatusMutation.builder().input(statusInput).build();
        GraphQLHandler.getInstance().getApolloClient().mutate(request).enqueue(callback);
    }


    /**
     * Takes its language from the caller instead of ProperlyHelper. Like every mutation here, it
     * sets no response fetcher.
     */
    public static void requestRI(String id, String language,ApolloCall.Callback<RequestRIMutation.Data> callback) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        RequestRIMutation msg = RequestRIMutation.builder().languageCode(language).jobId(id).build();

        apolloClient.mutate(msg).enqueue(callback);
    }
}
