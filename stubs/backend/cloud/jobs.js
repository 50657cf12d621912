// Backend stand-in: job requests (the JobRequest class) and their life cycle — sending, answers,
// progress, reports, comments — plus the owner's calendar Event rows kept in step with them.
// Used by the cloud functions and by the GraphQL resolvers.
const { EventEmitter } = require('events');
const crypto = require('crypto');
const { M, fail, acl, dayNumber, userData } = require('./util');

const bus = new EventEmitter(); // 'comment:<jobId>' → comment rows, for the LiveComments subscription
bus.setMaxListeners(0);
const newId = () => crypto.randomUUID();
const OPEN = ['invitePending', 'pending', 'viewed', 'pendingChanges'];

async function loadJob(id, user) {
  const job = id && await new Parse.Query('JobRequest').get(String(id), M).catch(() => undefined);
  if (!job || !(job.get('host').id === user.id || (job.get('cleanerIds') || []).includes(user.id))) {
    fail('JobNotFound', 'This job does not exist');
  }
  return job;
}

const pick = (o, ...keys) => keys.map(k => o[k]).find(v => v !== undefined);
const snapStep = s => ({
  ...s, id: pick(s, 'objectId', 'id'), title: s.title || '', note: s.note || '', section: s.section || '',
  pictureIdentifier: pick(s, 'pictureIdentifier', 'pictureUrl') || null,
  isVerificationRequired: !!pick(s, 'verificationNeeded', 'isVerificationRequired', 'verification'),
  isOneOff: !!pick(s, 'oneOff', 'isOneOff'), verificationPictureIdentifier: null,
  tasks: (s.tasks || []).map(t => ({
    ...t, id: pick(t, 'objectId', 'id'), title: pick(t, 'title', 'task', 'taskTitle') || '', icon: t.icon || '',
    note: t.note || '', notePictureIdentifiers: pick(t, 'pictureUrls', 'notePictureIdentifiers') || [],
    isOneOff: !!pick(t, 'oneOff', 'isOneOff'), isComplete: false, completedOn: null,
  })),
});

async function snapChecklists(ids, user) {
  const jobs = await new Parse.Query('Job').containedIn('objectId', ids || []).include('jobInstructions').find(M);
  const roles = user.get('actAsRole') || [user.id]; // a team member's checklists belong to the owner role
  return (ids || []).map(id => jobs.find(j => j.id === id))
    .filter(j => j && (j.get('user').id === user.id || roles.includes(j.get('ownerRole')) || j.get('published')))
    .map(j => ({
      id: j.id, title: j.get('title') || '', description: j.get('jobDescription') || '', type: j.get('type') || 'checklist',
      pictureIdentifier: j.get('pictureUrl') || null, propertyIndependent: !!j.get('propertyIndependent'),
      steps: ((j.get('jobInstructions') && j.get('jobInstructions').get('steps')) || []).map(snapStep),
    }));
}

function snapProperty(p) {
  const a = p.get('address') || {}, loc = p.get('location');
  return {
    id: p.id, title: p.get('title') || '', timeZone: p.get('timeZone') || 'UTC', type: p.get('type') || null,
    proMarketId: typeof p.get('proMarketId') === 'string' ? p.get('proMarketId') : null,
    pictureIdentifier: p.get('pictureUrl') || null, location: loc ? { latitude: loc.latitude, longitude: loc.longitude } : null,
    apartment: a.apt || '', city: a.city || '', country: a.country || '', state: a.state || '', street: a.street || '',
    zip: a.zip !== undefined ? String(a.zip) : '', currencyCode: p.get('currencyCode') || null, address: a,
    details: {
      wifiPassword: p.get('detailsWifiPassword') || '', wifiName: p.get('detailsWifiName') || '',
      wifiInformation: p.get('detailsWifiDescription') || '', garbageInformation: p.get('detailsGarbage') || '',
      information: p.get('detailsInformation') || '', parkingInformation: p.get('detailsParking') || '',
      accessInformation: p.get('detailsAccess') || '', numberOfBathrooms: p.get('numOfBathrooms') || 0,
      numberOfBedrooms: p.get('numOfBedrooms') || 0, numberOfBeds: p.get('numOfBeds') || 0,
      bedConfigurations: p.get('bedConfiguration') || [], dynamicAttributes: p.get('otherAttributes') || [], tags: [],
    },
  };
}

function shareWith(job, users) {
  job.setACL(acl(job.get('host'), ...users));
}

async function cleanersFor(ids, host) {
  const users = await new Parse.Query(Parse.User).containedIn('objectId', ids || []).find(M);
  if (users.length !== (ids || []).length) fail('CleanerNotFound', 'A chosen cleaner does not exist');
  const contacts = await new Parse.Query('Contact').equalTo('user', host).containedIn('contactId', ids).find(M);
  return users.map(u => {
    const c = contacts.find(x => x.get('contactId') === u.id);
    return {
      contactId: c ? c.id : null, userId: u.id, note: null, date: new Date(), viewed: false,
      isSuggested: !!(c && c.get('isSuggested')), status: u.get('signedUp') ? 'pending' : 'invitePending', userData: userData(u),
    };
  });
}

// JOB_SEND / DoJobRequest: a new job snapshot from the owner's property and checklists.
async function createJob(host, input, startNow) {
  const property = await new Parse.Query('Property').get(String(input.propertyId), { sessionToken: host.getSessionToken() })
    .catch(() => fail('PropertyNotFound', 'This property does not exist'));
  const start = new Date(input.startDate || Date.now());
  const duration = input.duration || 0;
  // A job sent from a booking (calendar Event of this owner) carries the booking.
  const origin = input.calendarEventId && await new Parse.Query('Event').get(String(input.calendarEventId), M).catch(() => undefined);
  const booking = (origin && origin.get('ownerRole') === (property.get('ownerRole') || host.id) && (origin.get('payload') || {}).booking) || null;
  const job = new Parse.Object('JobRequest', {
    host, ownerRole: property.get('ownerRole') || host.id, title: input.title || property.get('title') || '',
    propertyId: property.id, property: snapProperty(property), checklists: await snapChecklists(input.checklistIds, host),
    scheduledStartTime: start, scheduledEndTime: new Date(input.endDate || start.getTime() + duration * 60000), duration,
    startTimeType: /flex/i.test(input.type || '') ? 'FLEXIBLE' : 'REGULAR', jobType: input.jobType || 'regular',
    offeredPrice: input.offeredPrice || 0, offeredPriceCurrency: input.offeredPriceCurrency || null, note: input.note || null,
    sentOn: new Date(), calendarEventId: input.calendarEventId || null, booking,
    skills: (input.skills || []).map(s => ({ skillId: s.skillId, dependency: s.dependency || 'REQUIRED' })),
    senderData: userData(host), problems: [], costs: [], reports: [], verificationPictures: [], clientMutationIds: [],
    modifiedFields: [], hostSeen: true,
  });
  if (startNow) {
    job.set({ cleaners: [{ contactId: null, userId: host.id, status: 'accepted', date: new Date(), viewed: true, userData: userData(host) }],
      cleanerIds: [host.id], status: 'accepted', assignedToUser: host });
  } else {
    const cleaners = await cleanersFor(input.serviceProviderIds, host);
    if (!cleaners.length) fail('CleanerMissing', 'Choose at least one cleaner');
    job.set({ cleaners, cleanerIds: cleaners.map(c => c.userId), status: 'pending' });
  }
  shareWith(job, job.get('cleanerIds').map(id => Parse.User.createWithoutData(id)));
  await job.save(null, M);
  await syncEvent(job);
  return job;
}

const myEntry = (job, user) => (job.get('cleaners') || []).find(c => c.userId === user.id);

function setCleaner(job, user, status, note) {
  const cleaners = job.get('cleaners').map(c => (c.userId === user.id ? { ...c, status, note: note || c.note, date: new Date() } : c));
  job.set('cleaners', cleaners);
}

// JobRequestEvent: every answer and change either side makes to a job request.
async function requestEvent(user, name, input) {
  if (name === 'JOB_SEND') return createJob(user, input);
  const job = await loadJob(input.id, user), isHost = job.get('host').id === user.id, status = job.get('status');
  const hostOnly = () => { if (!isHost) fail('NotAllowed', 'Only the owner can do this'); };
  const mine = () => { if (!myEntry(job, user)) fail('NotAllowed', 'This job was not sent to you'); };
  // The calendar's Send new edits a job that a service provider turned down or cancelled: it goes out again.
  const resend = name === 'JOB_EDIT' && ['declined', 'declinedChanges', 'canceledByCleaner'].includes(status);
  if (/^canceled/.test(status) && name !== 'JOB_RESTART' && !resend) fail('JobCancelled', 'This job was cancelled');
  switch (name) {
    case 'JOB_EDIT': {
      hostOnly();
      const changed = [];
      const set = (k, v) => { if (v !== undefined && v !== null) { job.set(k, v); changed.push(k); } };
      set('title', input.title); set('note', input.note); set('offeredPrice', input.offeredPrice);
      set('offeredPriceCurrency', input.offeredPriceCurrency); set('duration', input.duration);
      if (input.startDate) set('scheduledStartTime', new Date(input.startDate));
      if (input.endDate) set('scheduledEndTime', new Date(input.endDate));
      if (input.type) set('startTimeType', /flex/i.test(input.type) ? 'FLEXIBLE' : 'REGULAR');
      if (input.checklistIds) set('checklists', await snapChecklists(input.checklistIds, user));
      if (input.skills) set('skills', input.skills.map(s => ({ skillId: s.skillId, dependency: s.dependency || 'REQUIRED' })));
      job.set('modifiedFields', changed);
      if (resend) { // pending for each service provider the form holds, as JOB_SEND; the others keep their answer
        const sent = await cleanersFor(input.serviceProviderIds, user);
        if (!sent.length) fail('CleanerMissing', 'Choose at least one cleaner');
        const cleaners = job.get('cleaners').filter(c => !sent.some(s => s.userId === c.userId)).concat(sent);
        job.set({ cleaners, cleanerIds: cleaners.map(c => c.userId), status: 'pending' });
        job.unset('assignedToUser');
        shareWith(job, job.get('cleanerIds').map(id => Parse.User.createWithoutData(id)));
      } else if (status === 'accepted') {
        job.set('status', 'pendingChanges');
        job.get('cleaners').filter(c => c.status === 'accepted').forEach(c => setCleaner(job, { id: c.userId }, 'pendingChanges'));
      }
      break;
    }
    case 'SEND_TO_MORE_CLEANERS': {
      hostOnly();
      const known = job.get('cleanerIds');
      const more = await cleanersFor((input.serviceProviderIds || []).filter(id => !known.includes(id)), user);
      job.set({ cleaners: job.get('cleaners').concat(more), cleanerIds: known.concat(more.map(c => c.userId)) });
      shareWith(job, job.get('cleanerIds').map(id => Parse.User.createWithoutData(id)));
      break;
    }
    case 'JOB_HOST_CANCEL':
      hostOnly(); job.set('status', 'canceledByHost');
      job.get('cleaners').filter(c => !['declined', 'acceptedByOtherCleaner'].includes(c.status)).forEach(c => setCleaner(job, { id: c.userId }, 'canceledByHost'));
      break;
    case 'JOB_ACCEPT': {
      mine();
      if (!OPEN.includes(status)) fail('JobNotOpen', 'This job was already taken');
      setCleaner(job, user, 'accepted', input.note);
      job.get('cleaners').filter(c => c.userId !== user.id && OPEN.includes(c.status))
        .forEach(c => setCleaner(job, { id: c.userId }, 'acceptedByOtherCleaner'));
      job.set({ status: 'accepted', assignedToUser: user });
      break;
    }
    case 'JOB_DECLINE':
      mine(); setCleaner(job, user, 'declined', input.note);
      if (job.get('cleaners').every(c => ['declined', 'acceptedByOtherCleaner'].includes(c.status))) job.set('status', 'declined');
      break;
    case 'ACCEPT_CHANGES': mine(); setCleaner(job, user, 'accepted', input.note); job.set({ status: 'accepted', modifiedFields: [] }); break;
    case 'DECLINE_CHANGES': mine(); setCleaner(job, user, 'declinedChanges', input.note); job.set('status', 'declinedChanges'); break;
    case 'JOB_SP_CANCEL': mine(); setCleaner(job, user, 'canceledByCleaner', input.note); job.set('status', 'canceledByCleaner'); break;
    case 'JOB_RESTART':
      if (status !== 'finished' && status !== 'inProgress') fail('JobNotStarted', 'This job has not started');
      // "All progress of this job will be reset": accepted again, not started, no task done, no photo.
      job.get('checklists').forEach(c => c.steps.forEach(s => { s.verificationPictureIdentifier = null; s.tasks.forEach(t => Object.assign(t, { isComplete: false, completedOn: null })); }));
      setCleaner(job, user, 'accepted'); job.set({ status: 'accepted', checklists: job.get('checklists'), verificationPictures: [] });
      job.unset('actualStartTime'); job.unset('actualEndTime');
      break;
    default: fail('UnknownMutation', `Unknown job event ${name}`);
  }
  await job.save(null, M);
  await syncEvent(job);
  return job;
}

const point = i => (i && i.latitude !== undefined ? { latitude: i.latitude, longitude: i.longitude } : null);

// What the cleaner's public Profile tells of the jobs they finished for owners: all, the last 30 days,
// the owners, and whether that is enough (2 jobs) for the pro marketplace.
async function countJobsDone(user) {
  const done = (await new Parse.Query('JobRequest').containsAll('cleanerIds', [user.id]).equalTo('status', 'finished')
    .notEqualTo('host', user).limit(10000).find(M)).filter(j => myEntry(j, user).status === 'finished');
  const profile = (await new Parse.Query(Parse.User).get(user.id, M)).get('profile');
  profile.set({ numOfJobRequestsDone: done.length, numOfJobRequestsDone30: done.filter(j => j.get('actualEndTime') > Date.now() - 30 * 864e5).length,
    numOfHosts: new Set(done.map(j => j.get('host').id)).size, marketplaceEligible: done.length >= 2 });
  await profile.save(null, M);
}

// JobProgressEvent: JOB_VIEW, JOB_START, JOB_FINISH.
async function progressEvent(user, name, input, date, clientMutationId) {
  const job = await loadJob(input.id, user), at = new Date(date || Date.now()), isHost = job.get('host').id === user.id;
  if (/^canceled/.test(job.get('status'))) fail('JobCancelled', 'This job was cancelled');
  if (name === 'JOB_VIEW') {
    if (isHost) job.set('hostSeen', true);
    const e = myEntry(job, user);
    if (e && !e.viewed) {
      job.set('cleaners', job.get('cleaners').map(c => (c.userId === user.id
        ? { ...c, viewed: true, status: c.status === 'pending' ? 'viewed' : c.status } : c)));
      if (job.get('status') === 'pending') job.set('status', 'viewed');
    }
  } else if (name === 'JOB_START') {
    if (!myEntry(job, user) || myEntry(job, user).status !== 'accepted') fail('NotAllowed', 'Accept the job before starting it');
    setCleaner(job, user, 'inProgress');
    job.set({ status: 'inProgress', actualStartTime: at });
    if (point(input)) job.set({ startLocation: point(input), startGeoPoint: new Parse.GeoPoint(input.latitude, input.longitude) });
  } else if (name === 'JOB_FINISH') {
    if (job.get('status') !== 'inProgress') fail('JobNotStarted', 'This job has not started');
    setCleaner(job, user, 'finished');
    job.set({ status: 'finished', actualEndTime: at });
    if (point(input)) job.set({ endLocation: point(input), endLat: input.latitude, endLng: input.longitude });
    await saveProgress(job, clientMutationId);
    await countJobsDone(user);
    return job;
  } else fail('UnknownMutation', `Unknown progress event ${name}`);
  return saveProgress(job, clientMutationId);
}

async function saveProgress(job, clientMutationId) {
  if (clientMutationId) job.addUnique('clientMutationIds', clientMutationId);
  await job.save(null, M);
  await syncEvent(job);
  return job;
}

// Work inside a started job: tasks, verification pictures, problems, costs, reports.
async function workOn(user, jobInput, clientMutationId, change) {
  const job = await loadJob(jobInput && jobInput.id, user);
  if (/^canceled/.test(job.get('status'))) fail('JobCancelled', 'This job was cancelled');
  if ((job.get('clientMutationIds') || []).includes(clientMutationId)) return job; // replayed offline mutation
  const checklists = job.get('checklists');
  const step = () => {
    const list = checklists.find(c => c.id === jobInput.checklistId) || checklists.find(c => c.steps.some(s => s.id === jobInput.stepId));
    const s = list && list.steps.find(x => x.id === jobInput.stepId);
    return { list, s };
  };
  const base = { id: newId(), date: new Date(jobInput.date || Date.now()), checklistId: jobInput.checklistId || null,
    stepId: jobInput.stepId || null, reporterId: user.id, reporterRole: job.get('host').id === user.id ? 'HOST' : 'CLEANER' };
  change({ job, checklists, step, base });
  job.set('checklists', checklists);
  return saveProgress(job, clientMutationId);
}

const setTask = (user, input) => workOn(user, input.job, input.clientMutationId, ({ checklists }) => {
  const task = checklists.flatMap(c => c.steps.flatMap(s => s.tasks)).find(t => t.id === input.taskId);
  if (!task) fail('TaskNotFound', 'This task does not exist');
  Object.assign(task, { isComplete: !!input.isCompleted, completedOn: input.isCompleted ? new Date(input.job.date || Date.now()).toISOString() : null });
});

const addVerificationPicture = (user, input) => workOn(user, input.job, input.clientMutationId, ({ job, step, base }) => {
  const { list, s } = step();
  if (!s) fail('StepNotFound', 'This step does not exist');
  s.verificationPictureIdentifier = input.pictureIdentifier;
  job.add('verificationPictures', { ...base, checklistId: list.id, stepTitle: s.title, pictureIdentifier: input.pictureIdentifier });
});

const reportProblem = (user, input) => workOn(user, input.job, input.clientMutationId, ({ job, step, base }) => {
  const { list, s } = step(), p = input.problem || {};
  job.add('problems', { ...base, checklistTitle: list ? list.title : '', stepTitle: s ? s.title : '', title: p.title || '',
    note: p.note || '', severity: p.severity || 0, pictureIdentifiers: p.pictureIdentifiers || [] });
});

const reportCost = (user, input) => workOn(user, input.jobProgressInput, input.clientMutationId, ({ job, step, base }) => {
  const { list, s } = step(), c = input.jobCostInput || {};
  job.add('costs', { ...base, checklistTitle: list ? list.title : null, stepTitle: s ? s.title : null,
    taskId: input.jobProgressInput.taskId || null, taskTitle: null, note: c.note || '', type: c.type || 'COST',
    value: c.value || 0, pictureIdentifiers: c.pictureIdentifiers || [] });
});

const reportInformation = (user, input) => workOn(user, input.job, input.clientMutationId, ({ job, base }) => {
  (input.report || []).forEach(r => job.add('reports', { ...base, id: newId(), note: r.note || '', pictureIdentifier: r.pictureIdentifier || null }));
});

async function addComment(user, meta, comment) {
  const job = await loadJob(meta.jobSnapshotId, user);
  const row = new Parse.Object('JobComment', {
    jobSnapshotId: job.id, sender: user, senderRole: meta.userRole || null,
    message: comment.message || '', pictureIdentifier: comment.pictureIdentifier || null,
  });
  row.setACL(job.getACL());
  await row.save(null, M);
  await row.get('sender').fetch(M);
  bus.emit(`comment:${job.id}`, row);
  return row;
}

// ---- the owner's calendar: one Event per job request (type 4), bookings from iCal (type 1) ----
const EVENT_STATUS = { invitePending: 1, pending: 1, viewed: 1, pendingChanges: 1, accepted: 2, canceledByHost: 3,
  declined: 4, declinedChanges: 4, inProgress: 5, finished: 7, canceledByCleaner: 8 };

async function saveEvent(event, owner, { property, ...fields }) {
  const p = property || {};
  event.set({ ...fields, timeZone: p.timeZone || 'UTC', propertyId: p.id,
    propertyTitle: p.title, propertyAddress: [p.street, p.apartment, p.city].filter(Boolean).join(' '),
    days: [dayNumber(fields.startTime, p.timeZone)], deleted: !!fields.deleted });
  if (!event.getACL()) event.setACL(new Parse.ACL(owner));
  return event.save(null, M);
}

async function syncEvent(job) {
  const host = job.get('host'), status = job.get('status');
  const event = await new Parse.Query('Event').equalTo('jobSnapshotId', job.id).equalTo('type', 4).first(M) || new Parse.Object('Event');
  const names = job.get('cleaners').filter(c => !['declined', 'acceptedByOtherCleaner'].includes(c.status))
    .map(c => `${c.userData.firstName} ${c.userData.lastName}`.trim());
  // eventStatus is the state of the booking the job was sent for (1 booked, 2 changed, 3 cancelled)
  const booking = job.get('calendarEventId') && await new Parse.Query('Event').get(job.get('calendarEventId'), M).catch(() => undefined);
  await saveEvent(event, host, {
    type: 4, jobSnapshotId: job.id, ownerRole: job.get('ownerRole'), property: job.get('property'),
    startTime: job.get('scheduledStartTime'), endTime: job.get('scheduledEndTime'), status: EVENT_STATUS[status] || 1,
    eventStatus: (booking && booking.get('eventStatus')) || 1, needsCTA: ['declined', 'declinedChanges', 'canceledByCleaner'].includes(status),
    serviceProviderIds: job.get('cleanerIds'), isProMarketplaceJob: false,
    payload: { jobRequest: { title: job.get('title'), cleanerName: names.join(', '), numberOfCleaners: names.length,
      duration: job.get('duration'), jobStartTimeType: job.get('startTimeType') === 'FLEXIBLE' ? 'flexible' : 'fixed',
      seen: job.get('cleaners').some(c => c.viewed), problem: job.get('problems').length > 0,
      incomplete: status === 'finished' && job.get('checklists').some(c => c.steps.some(s => s.tasks.some(t => !t.isComplete))) },
    propertyData: { type: job.get('property').type, numOfBedrooms: job.get('property').details.numberOfBedrooms,
      numOfBeds: job.get('property').details.numberOfBeds, numOfBathrooms: job.get('property').details.numberOfBathrooms } },
  });
  const from = job.get('calendarEventId');
  if (from) {
    const origin = await new Parse.Query('Event').get(from, M).catch(() => undefined);
    if (origin && origin.get('ownerRole') === job.get('ownerRole')) {
      origin.set({ needsCTA: /^canceled|^declined/.test(status), triggerId: job.id, jobSnapshotId: job.id });
      await origin.save(null, M);
    }
  }
}

module.exports = { bus, loadJob, createJob, requestEvent, progressEvent, setTask, addVerificationPicture, reportProblem,
  reportCost, reportInformation, addComment, saveEvent, snapProperty };
