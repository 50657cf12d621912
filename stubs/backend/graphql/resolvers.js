// Backend stand-in: resolvers of the GraphQL API over the rows parse-server stores. Each acts as the
// calling user (ctx.user); job changes go through the shared job code in cloud/jobs.js.
const crypto = require('crypto');
const { on } = require('events');
const { GraphQLError } = require('graphql');
const jobs = require('../cloud/jobs');
const { clean, inLanguage } = require('../cloud/util');
const { connect } = require('../cloud/contacts');
const { syncCalendar } = require('./ical');
const M = { useMasterKey: true };
const ok = { acknowledged: true };
const err = code => { throw new GraphQLError(JSON.stringify({ code, message: code })); };

// ---- shapes ----
const userFields = u => ({ id: u.objectId, profileId: u.profileId || null, firstName: u.firstName, lastName: u.lastName,
  pictureIdentifier: u.pictureUrl || null, countryCode: u.phoneCountryCode || null, phoneNumber: u.phoneRegionalNumber || u.phone || null, email: u.email || null });
const senderFields = u => ({ id: u.objectId, companyName: u.companyName || null, companyPictureIdentifier: null, userData: userFields(u) });
const BEDS = ['King', 'Queen', 'Double', 'Twin', 'Single', 'Sofa', 'Bunk'];
const beds = list => (list || []).map(b => {
  const kind = Object.values(b).find(v => typeof v === 'string' && BEDS.includes(v[0].toUpperCase() + v.slice(1).toLowerCase()));
  const quantity = Object.values(b).find(v => typeof v === 'number');
  return kind && { __typename: kind[0].toUpperCase() + kind.slice(1).toLowerCase(), quantity: quantity || 1 };
}).filter(Boolean);

// As the app counts them (JobInstructions.getTotalTaskCount, JobData.setSteps), a step's verification photo is one more task.
const taskCount = steps => steps.reduce((n, s) => n + s.tasks.length + (s.isVerificationRequired ? 1 : 0), 0);
const doneCount = steps => steps.reduce((n, s) => n + s.tasks.filter(t => t.isComplete).length
  + (s.isVerificationRequired && s.verificationPictureIdentifier ? 1 : 0), 0);
// The features the job's owner (the account of its owner role) has in its Subscription.
const ownerFeatures = async job => {
  const s = await new Parse.Query('Subscription').equalTo('user', Parse.User.createWithoutData(job.get('ownerRole'))).first(M);
  return (s && s.get('features')) || [];
};
const stepShape = s => ({ ...s, isVerificationComplete: !!s.verificationPictureIdentifier,
  isComplete: s.tasks.every(t => t.isComplete) && (!s.isVerificationRequired || !!s.verificationPictureIdentifier),
  incompleteTaskCount: s.tasks.filter(t => !t.isComplete).length });
const sum = (list, type) => list.filter(c => c.type === type).reduce((n, c) => n + (c.value || 0), 0);

function snapshot(job, user) {
  const p = job.get('property'), mine = (job.get('cleaners') || []).find(c => c.userId === user.id);
  const isHost = job.get('host').id === user.id, checklists = job.get('checklists'), pictures = job.get('verificationPictures');
  const start = job.get('actualStartTime'), end = job.get('actualEndTime');
  const payment = job.get('stripePayment') || { id: null, paymentStatus: null, paymentDate: null, paymentAmount: null };
  return {
    id: job.id, status: isHost || !mine ? job.get('status') : mine.status, lastUpdatedAt: job.updatedAt,
    failedMutations: [], successfulMutations: job.get('clientMutationIds'), modifiedFields: job.get('modifiedFields'),
    permittedFeatures: () => ownerFeatures(job), isRiRetailJob: !!job.get('riRequested'),
    comment: async () => ({ hasComment: (await new Parse.Query('JobComment').equalTo('jobSnapshotId', job.id).count(M)) > 0 }),
    backwardCompatibility: { jobRequestId: job.id }, connections: { ownerRole: job.get('ownerRole') },
    job: { id: job.id, title: job.get('title'), duration: job.get('duration'), scheduledStartTime: job.get('scheduledStartTime'),
      scheduledEndTime: job.get('scheduledEndTime'), startTimeType: job.get('startTimeType'), jobType: job.get('jobType'),
      totalTaskCount: taskCount(checklists.flatMap(c => c.steps)), totalChecklistCount: checklists.length,
      totalVerificationPictureCount: checklists.flatMap(c => c.steps).filter(s => s.isVerificationRequired).length,
      offeredPrice: job.get('offeredPrice'), note: job.get('note'), sentOn: job.get('sentOn'), isMarketplaceJob: false,
      isProMarketplaceJob: false, isMonetizedJob: false, stripePaymentDetails: payment },
    booking: job.get('booking') || null,
    checklists: checklists.map(c => ({ ...c, steps: c.steps.map(stepShape), totalTaskCount: taskCount(c.steps),
      totalVerificationPictureCount: c.steps.filter(s => s.isVerificationRequired).length,
      verificationPhotos: pictures.filter(v => v.checklistId === c.id) })),
    progress: { id: job.id, actualStartTime: start || null, actualEndTime: end || null, startLocation: job.get('startLocation') || null,
      endLocation: job.get('endLocation') || null, completedTaskCount: doneCount(checklists.flatMap(c => c.steps)),
      problemCount: job.get('problems').length, additionalReportCount: job.get('reports').length,
      verificationPictureCount: pictures.length, hasNewFeedback: false,
      bilableTime: start && end ? Math.round((end - start) / 60000) : 0,
      totalCost: sum(job.get('costs'), 'COST'), totalMileage: sum(job.get('costs'), 'MILEAGE') },
    cleaners: job.get('cleaners').map(c => ({ ...c, userData: userFields(c.userData) })),
    problems: job.get('problems'), costs: job.get('costs'),
    property: { ...p, details: { ...p.details, id: p.id, numberOfBeds: Math.round(p.details.numberOfBeds || 0),
      bedConfigurations: beds(p.details.bedConfigurations),
      dynamicAttributes: (p.details.dynamicAttributes || []).map((a, i) => ({ id: a.id || String(i), group: a.group || null,
        label: a.label || a.title || null, pictures: a.pictures || [], value: [].concat(a.value === undefined ? [] : a.value).map(String) })) } },
    sender: senderFields(job.get('senderData')), stripePaymentDetails: payment,
    skillRequirements: async () => {
      const skills = await new Parse.Query('Skill').containedIn('objectId', job.get('skills').map(s => s.skillId)).find(M);
      return job.get('skills').map(s => ({ skillId: s.skillId, title: (skills.find(k => k.id === s.skillId) || { get: () => null }).get('title') }));
    },
  };
}

function comment(row) {
  const s = row.get('sender');
  return { commentId: row.id, message: row.get('message'), pictureIdentifier: row.get('pictureIdentifier'), createdAt: row.createdAt,
    updatedAt: row.updatedAt, jobSnapshotId: row.get('jobSnapshotId'), clientMutationIds: row.get('clientMutationIds') || [],
    isSystemStatusAlert: false, readBy: row.get('readBy') || [],
    sender: senderFields({ objectId: s.id, ...s.attributes, profileId: s.get('profile') && s.get('profile').id }) };
}

const HISTORY = ['finished', 'canceledByHost', 'canceledByCleaner', 'declined', 'declinedChanges', 'acceptedByOtherCleaner', 'unavailable'];
const viewerStatus = (job, user) => { const c = job.get('cleaners').find(x => x.userId === user.id); return c ? c.status : job.get('status'); };
const meta = input => input.eventMetadataInput || {};

// ---- notification settings: one digit per category in the user's notificationSettings, bits email 4, sms 2, push 1 ----
const CATEGORIES = {
  host: ['req_accepted', 'req_declined', 'job_cancelled', 'prob_reported', 'job_started', 'job_finished', 'contacts', 'bookings', 'other'],
  cleaner: ['req_new', 'req_expired', 'job_cancelled', 'other'],
};
const BITS = { EMAIL: 4, SMS: 2, PUSH: 1 };
const digits = (user, role) => ((user.get('notificationSettings') || {})[role] || '').padEnd(CATEGORIES[role].length, '7').split('').map(Number);

// ---- skills: published Skill rows; a user's progress in SkillProgress ----
async function skillShape(skill, user, withSteps) {
  const done = await new Parse.Query('SkillProgress').equalTo('user', user).equalTo('skillId', skill.id).equalTo('isComplete', true).first(M);
  const steps = skill.get('steps') || [];
  return { skillId: skill.id, version: skill.get('version') || 1, createdAt: skill.createdAt, updatedAt: skill.updatedAt,
    title: skill.get('title'), description: skill.get('description') || null, stepCount: steps.length, published: !!skill.get('published'),
    isComplete: !!done, steps: withSteps ? steps.map(s => stepShape({ ...s, tasks: s.tasks || [] })) : null };
}

async function stripeOf(user) {
  const profile = await user.get('profile').fetch(M);
  return { profile, stripe: ((profile.get('paymentProcessors') || {}).paymentProcessorStripe) || null };
}
async function setStripe(profile, stripe) {
  if (stripe) profile.set('paymentProcessors', { paymentProcessorStripe: stripe });
  else profile.unset('paymentProcessors');
  await profile.save(null, M);
  return ok;
}

async function iCalSetting(id, user) {
  const s = await new Parse.Query('ICalAdaptorSetting').get(String(id), M).catch(() => undefined);
  if (!s || s.get('owner').id !== user.id) err('ICalSettingNotFound');
  return s;
}
const iCalShape = s => ({ id: s.id, ...s.attributes, owner: undefined, targetAccountId: s.get('owner').id, createdAt: s.createdAt, updatedAt: s.updatedAt });

module.exports = {
  // ---- queries ----
  Job: async ({ id }, { user }) => snapshot(await jobs.loadJob(id, user), user),
  JobList: async ({ role, forHistory, updatedAfter, scheduledToEndAfter, limit, offset }, { user }) => {
    const q = new Parse.Query('JobRequest');
    if (role === 'HOST') q.equalTo('host', user); else q.containsAll('cleanerIds', [user.id]);
    if (updatedAfter) q.greaterThan('updatedAt', updatedAfter);
    if (scheduledToEndAfter) q.greaterThan('scheduledEndTime', scheduledToEndAfter);
    q[forHistory ? 'descending' : 'ascending']('scheduledStartTime').limit(10000);
    const all = (await q.find(M)).filter(j => (forHistory ? HISTORY.includes(viewerStatus(j, user))
      : updatedAfter || !HISTORY.includes(viewerStatus(j, user))));
    return all.slice(offset || 0, (offset || 0) + (limit || 100)).map(j => snapshot(j, user));
  },
  GetComment: async ({ jobSnapshotId, limit, offset }, { user }) => {
    await jobs.loadJob(jobSnapshotId, user);
    const rows = await new Parse.Query('JobComment').equalTo('jobSnapshotId', String(jobSnapshotId)).notEqualTo('removed', true)
      .include('sender').ascending('createdAt').skip(offset || 0).limit(limit || 100).find(M);
    return rows.map(comment);
  },
  RequireRefresh: async ({ jobId, lastCommentFetchedDate, lastVerificationFetchedDate }, { user }) => {
    const job = await jobs.loadJob(jobId, user);
    const newer = (cls, key, field, date) => new Parse.Query(cls).equalTo(key, job.id).greaterThan(field, date || new Date(0)).count(M);
    return { comment: (await newer('JobComment', 'jobSnapshotId', 'createdAt', lastCommentFetchedDate)) > 0,
      feedback: (await newer('VerificationFeedback', 'jobRequestId', 'updatedAt', lastVerificationFetchedDate)) > 0 };
  },
  UpdatedPropertyDetails: async ({ id }, { user }) => {
    const job = await jobs.loadJob(id, user);
    const p = await new Parse.Query('Property').get(job.get('propertyId'), M).catch(() => err('PropertyNotFound'));
    const g = k => p.get(k);
    return { id: p.id, numOfBedrooms: g('numOfBedrooms') || 0, numOfBeds: Math.round(g('numOfBeds') || 0), numOfBathrooms: g('numOfBathrooms') || 0,
      detailsAccess: g('detailsAccess') || '', detailsGarbage: g('detailsGarbage') || '', detailsParking: g('detailsParking') || '',
      detailsWifiDescription: g('detailsWifiDescription') || '', detailsWifiName: g('detailsWifiName') || '',
      detailsWifiPassword: g('detailsWifiPassword') || '', detailsInformation: g('detailsInformation') || '' };
  },
  ICalAdaptorSettings: async ({ propertyId }, { user }) => {
    const q = new Parse.Query('ICalAdaptorSetting').equalTo('owner', user);
    if (propertyId) q.equalTo('targetPropertyId', propertyId);
    return (await q.find(M)).map(iCalShape);
  },
  notificationSetting: ({ role }, { user }) => ['host', 'cleaner'].filter(r => !role || role.toLowerCase() === r).flatMap(r =>
    digits(user, r).map((d, i) => {
      const id = `${r}::${CATEGORIES[r][i]}`;
      return { id, localizedTitle: CATEGORIES[r][i].replace(/_/g, ' ').replace(/^./, c => c.toUpperCase()),
        notificationChannels: Object.entries(BITS).map(([type, bit]) => ({ id: `${id}::${type.toLowerCase()}`, type, status: d & bit ? 1 : 0, isDisabled: false })) };
    })),
  customBranding: async ({ id }, { user }) => {
    const b = await new Parse.Query('CustomBranding').get(String(id || user.get('customBrandingId')), M).catch(() => err('CustomBrandingNotFound'));
    return b.toJSON();
  },
  hostStripeStatus: async (_, { user }) => {
    const { stripe } = await stripeOf(user);
    return { active: !!(stripe && stripe.enabled), defaultPaymentMethodExists: !!(stripe && stripe.defaultPaymentMethod), userId: user.id };
  },
  GetActiveProMarketplaceJobCount: async ({ roleType }, { user }) => {
    const q = new Parse.Query('JobRequest').equalTo('isProMarketplaceJob', true);
    if (roleType === 'HOST') q.equalTo('host', user); else q.containsAll('cleanerIds', [user.id]);
    const list = await q.limit(10000).find(M);
    const n = s => list.filter(j => viewerStatus(j, user) === s).length;
    return { acceptedJobCount: n('accepted'), inprogressJobCount: n('inProgress'),
      finishedUnpaidJobCount: list.filter(j => viewerStatus(j, user) === 'finished' && !j.get('stripePayment')).length };
  },
  fetchSkill: async ({ skillId }, { user }) =>
    skillShape(await new Parse.Query('Skill').get(skillId, M).catch(() => err('SkillNotFound')), user, true),
  fetchSkills: async ({ updatedAfter, offset, limit, skillIds, language }, { user }) => {
    const q = inLanguage(() => new Parse.Query('Skill').equalTo('published', true), language).ascending('title').skip(offset || 0).limit(limit || 100);
    if (updatedAfter) q.greaterThan('updatedAt', updatedAfter);
    if (skillIds) q.containedIn('objectId', skillIds);
    return Promise.all((await q.find(M)).map(s => skillShape(s, user, false)));
  },
  getCompletedSkills: async ({ cleanerId }) => {
    const done = await new Parse.Query('SkillProgress').equalTo('user', Parse.User.createWithoutData(String(cleanerId)))
      .equalTo('isComplete', true).find(M);
    const skills = await new Parse.Query('Skill').containedIn('objectId', done.map(d => d.get('skillId'))).find(M);
    return skills.map(s => ({ skillId: s.id, title: s.get('title'), version: s.get('version') || 1 }));
  },

  // ---- mutations ----
  jobRequestEvent: async ({ input }, { user }) => { await jobs.requestEvent(user, meta(input).name, input.eventInput); return ok; },
  DoJobRequest: async (args, { user }) => snapshot(await jobs.createJob(user, args, true), user),
  jobProgressEvent: async ({ input }, { user }) => {
    await jobs.progressEvent(user, meta(input).name, input.eventInput || {}, meta(input).date, input.clientMutationId);
    return ok;
  },
  reportProblem: async ({ input }, { user }) => { await jobs.reportProblem(user, input); return ok; },
  reportCost: async ({ input }, { user }) => { await jobs.reportCost(user, input); return ok; },
  reportAdditionalInformation: async ({ input }, { user }) => { await jobs.reportInformation(user, input); return ok; },
  addVerificationPicture: async ({ input }, { user }) => { await jobs.addVerificationPicture(user, input); return ok; },
  changeTaskStatus: async ({ input }, { user }) => { await jobs.setTask(user, input); return ok; },
  comment: async ({ input }, { user }) => {
    const m = input.commentMetaDataInput, c = input.commentInput || {};
    if (m.name === 'ADD_COMMENT') {
      const row = await jobs.addComment(user, m, c);
      if (input.clientMutationId) { row.set('clientMutationIds', [input.clientMutationId]); await row.save(null, M); }
      return ok;
    }
    await jobs.loadJob(m.jobSnapshotId, user);
    const row = await new Parse.Query('JobComment').equalTo('jobSnapshotId', String(m.jobSnapshotId)).get(String(c.commentId), M)
      .catch(() => err('CommentNotFound'));
    if (m.name === 'READ_COMMENT') {
      row.addUnique('readBy', { userId: user.id, userName: `${user.get('firstName')} ${user.get('lastName')}`, readAt: new Date() });
    } else {
      if (row.get('sender').id !== user.id) err('NotAllowed');
      if (m.name === 'EDIT_COMMENT') row.set('message', c.message); else row.set('removed', true);
    }
    await row.save(null, M);
    return ok;
  },
  requestRI: async ({ jobId }, { user }) => {
    const job = await jobs.loadJob(jobId, user);
    if (job.get('host').id !== user.id) err('NotAllowed');
    if (job.get('riRequested')) throw new GraphQLError(JSON.stringify({ errorCode: 'RIAlreadyRequested', errorMessage: 'An inspection was already requested for this job' }));
    const ri = new Parse.Object('RIRequest', { jobSnapshotId: job.id, requestedOn: new Date(), isCompleted: false, host: user });
    ri.setACL(new Parse.ACL(user));
    await ri.save(null, M);
    job.set('riRequested', true);
    await job.save(null, M);
    return { id: ri.id, jobSnapshotId: job.id, requestedOn: ri.get('requestedOn'), isCompleted: false, completedOn: null, jiraId: null, paymentId: null };
  },
  CreateICalAdaptorSetting: async ({ setting }, { user }) => {
    await new Parse.Query('Property').get(setting.targetPropertyId, { sessionToken: user.getSessionToken() }).catch(() => err('PropertyNotFound'));
    const s = new Parse.Object('ICalAdaptorSetting', { ...setting, owner: user });
    s.setACL(new Parse.ACL(user));
    await syncCalendar(s, user);
    return iCalShape(s);
  },
  UpdateICalAdaptorSetting: async ({ setting }, { user }) => {
    const s = await iCalSetting(setting.connectionSettingsId, user);
    s.set(clean({ defaultCheckInTime: setting.defaultCheckInTime, defaultCheckOutTime: setting.defaultCheckOutTime }));
    await syncCalendar(s, user);
    return iCalShape(s);
  },
  DeleteICalAdaptorSetting: async ({ settingId }, { user }) => {
    const s = await iCalSetting(settingId, user);
    const events = await new Parse.Query('Event').equalTo('iCalSettingId', s.id).find(M);
    events.forEach(e => e.set('deleted', true));
    await Parse.Object.saveAll(events, M);
    await s.destroy(M);
    return ok;
  },
  AddContactById: async ({ contactId }, { user }) => {
    const other = await new Parse.Query(Parse.User).get(contactId, M).catch(() => err('ContactNotFound'));
    if (other.id === user.id) err('ContactIsSelf');
    const c = await connect(user, other), d = c.get('userData');
    return { id: c.id, contactId: other.id, ownerId: user.id, profileId: c.get('profile').id, deleted: false,
      createdAt: c.createdAt, updatedAt: c.updatedAt, activeVersions: c.get('activeVersions') || null,
      userData: { ...d, pictureUrl: d.pictureUrl, fullName: `${d.firstName} ${d.lastName}`.trim() } };
  },
  updateNotificationSetting: async ({ channel }, { user }) => {
    const { id, status } = channel.notificationChannel || {};
    const [role, category, type] = String(id).split('::');
    const index = (CATEGORIES[role] || []).indexOf(category), bit = BITS[(type || '').toUpperCase()];
    if (index < 0 || !bit) err('NotificationSettingNotFound');
    const d = digits(user, role);
    d[index] = status ? d[index] | bit : d[index] & ~bit;
    const settings = { host: digits(user, 'host').join(''), cleaner: digits(user, 'cleaner').join(''), [role]: d.join('') };
    user.set('notificationSettings', settings);
    await user.save(null, M);
    return ok;
  },
  disableOnBoardingVideo: async ({ disableVideo }, { user }) => {
    user.set('disableOnBoardingVideo', disableVideo === 'YES');
    await user.save(null, M);
    return ok;
  },
  // Payments can't be had: these keep the Stripe state the app sets and never charge.
  createStripeCustomer: async ({ stripePaymentMethod }, { user }) => {
    const { profile, stripe } = await stripeOf(user);
    return setStripe(profile, { ...stripe, enabled: true, stripeCustomerId: (stripe && stripe.stripeCustomerId) || `cus_${crypto.randomBytes(8).toString('hex')}`,
      paymentMethods: [...new Set([...((stripe && stripe.paymentMethods) || []), stripePaymentMethod])], defaultPaymentMethod: stripePaymentMethod });
  },
  createStripeSetupIntent: async (_, { user }) => {
    const { profile, stripe } = await stripeOf(user);
    const clientSecret = `seti_${crypto.randomBytes(8).toString('hex')}_secret_${crypto.randomBytes(8).toString('hex')}`;
    await setStripe(profile, { ...(stripe || { enabled: false }), setupIntentSecret: clientSecret });
    return { clientSecret };
  },
  addStripeCustomerPaymentMethod: async ({ paymentMethodId, isDefault }, { user }) => {
    const { profile, stripe } = await stripeOf(user);
    if (!stripe || !stripe.stripeCustomerId) err('StripeCustomerMissing');
    return setStripe(profile, { ...stripe, paymentMethods: [...new Set([...(stripe.paymentMethods || []), paymentMethodId])],
      defaultPaymentMethod: isDefault || !stripe.defaultPaymentMethod ? paymentMethodId : stripe.defaultPaymentMethod });
  },
  disconnectFromStripe: async (_, { user }) => {
    const { profile } = await stripeOf(user);
    return setStripe(profile, null);
  },
  CompleteSkill: async ({ skillId, version, date }, { user }) => {
    await new Parse.Query('Skill').get(String(skillId), M).catch(() => err('SkillNotFound'));
    const row = await new Parse.Query('SkillProgress').equalTo('user', user).equalTo('skillId', skillId).first(M)
      || new Parse.Object('SkillProgress', { user, skillId, steps: {} });
    row.set({ version, isComplete: true, completedAt: date || new Date() });
    row.setACL(new Parse.ACL(user));
    await row.save(null, M);
    return ok;
  },
  UpdateSkillProgress: async ({ skillId, version, stepId, isCompleted, progress }, { user }) => {
    const row = await new Parse.Query('SkillProgress').equalTo('user', user).equalTo('skillId', skillId).first(M)
      || new Parse.Object('SkillProgress', { user, skillId, steps: {}, isComplete: false });
    row.set('version', version);
    row.set('steps', { ...row.get('steps'), [stepId]: { isCompleted: !!isCompleted, tasks: progress || [] } });
    row.setACL(new Parse.ACL(user));
    await row.save(null, M);
    return ok;
  },

  // ---- subscription: each comment the comment mutation adds to the job ----
  Subscription: {
    listenForComments: {
      subscribe: async (_, { jobSnapshotId }, { user }) => {
        await jobs.loadJob(jobSnapshotId, user);
        return on(jobs.bus, `comment:${jobSnapshotId}`);
      },
      resolve: ([row]) => comment(row),
    },
  },
};
