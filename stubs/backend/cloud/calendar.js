// Backend stand-in: the owner's calendar cloud functions (paged Event loads, skip, cancel).
const { M, fail, me } = require('./util');
const { requestEvent } = require('./jobs');

const PAGE = 100;
const roles = user => user.get('actAsRole') || [user.id];

async function page(query, p) {
  const n = +p.page || 0;
  const events = await query.skip(n * PAGE).limit(PAGE).find(M);
  return { events, nextPage: events.length === PAGE ? n + 1 : -1 };
}

const events = user => new Parse.Query('Event').containedIn('ownerRole', roles(user));

Parse.Cloud.define('calendarLoadInitial', async req => {
  const p = req.params, from = new Date(p.nextTime || 0);
  const q = events(me(req)).notEqualTo('deleted', true).greaterThanOrEqualTo('endTime', from).ascending('startTime');
  return { ...await page(q, p), nextTime: from };
});

Parse.Cloud.define('calendarLoadUpdates', async req => {
  const p = req.params, since = new Date(p.nextTime || 0);
  const r = await page(events(me(req)).greaterThan('updatedAt', since).ascending('updatedAt'), p);
  return { ...r, nextTime: r.events.length ? r.events[r.events.length - 1].updatedAt : since };
});

Parse.Cloud.define('calendarLoadHistory', async req => {
  const p = req.params, before = new Date(p.nextTime || Date.now());
  const q = events(me(req)).notEqualTo('deleted', true).lessThan('startTime', before).descending('startTime');
  return { ...await page(q, p), nextTime: before };
});

Parse.Cloud.define('skipEvent', async req => {
  const user = me(req);
  const event = await events(user).get(String(req.params.eventId), M).catch(() => fail('EventNotFound', 'This event does not exist'));
  event.set({ needsCTA: false, skipped: true });
  return event.save(null, M);
});

Parse.Cloud.define('cancelJobRequest', async req => {
  const job = await requestEvent(me(req), 'JOB_HOST_CANCEL', { id: req.params.jobRequestId });
  return { jobRequestId: job.id, status: job.get('status') };
});
