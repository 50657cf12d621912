// Backend stand-in: feedback on verification photos, a cleaner's feedback metrics, and the photo
// history of a property's past jobs — all read from the stored job requests.
const { M, fail, me } = require('./util');
const { loadJob } = require('./jobs');

function item(f) {
  const j = f.toJSON();
  return { id: f.id, version: j.version, clientId: j.clientId || null, jobRequestId: j.jobRequestId, pictureUrl: j.pictureUrl,
    type: j.type, viewed: !!j.viewed, comment: j.comment || null, thumbs: j.thumbs || null, sender: j.sender,
    propertyTimeZone: j.propertyTimeZone, createdAt: f.createdAt.toISOString(), updatedAt: f.updatedAt.toISOString() }; // the app parses ISO strings
}

async function feedbackOf(job, pictureUrl) {
  const q = new Parse.Query('VerificationFeedback').equalTo('jobRequestId', job.id).notEqualTo('removed', true).ascending('createdAt');
  if (pictureUrl) q.equalTo('pictureUrl', pictureUrl);
  return (await q.limit(1000).find(M)).map(item);
}

Parse.Cloud.define('getVerificationPhotosFeedback', async req =>
  feedbackOf(await loadJob(req.params.jobRequestId, me(req)), req.params.pictureUrl));

// One change per call; a stale version answers in-band with the latest copy, as the app expects.
Parse.Cloud.define('notifyVerificationPhotosFeedback', async req => {
  const user = me(req), p = req.params, job = await loadJob(p.jobRequestId, user);
  const [kind, op] = ['viewed', 'thumbs', 'comment'].filter(k => p[k]).map(k => [k, p[k]])[0] || fail('MissingFields', 'Nothing to change');
  const [verb, args] = kind === 'viewed' ? ['viewed', op] : Object.entries(op)[0];
  let f;
  if (verb === 'set' || verb === 'add') {
    f = await new Parse.Query('VerificationFeedback').equalTo('clientId', args.clientId).equalTo('jobRequestId', job.id).first(M);
    if (!f) {
      f = new Parse.Object('VerificationFeedback', { jobRequestId: job.id, pictureUrl: p.pictureUrl, type: kind, version: 1,
        clientId: args.clientId, viewed: false, propertyTimeZone: job.get('property').timeZone,
        sender: { userId: user.id, firstName: user.get('firstName'), lastName: user.get('lastName') } });
      f.set(kind, args[kind === 'thumbs' ? 'thumbs' : 'comment']);
      f.setACL(job.getACL());
      await f.save(null, M);
    }
  } else {
    f = await new Parse.Query('VerificationFeedback').equalTo('jobRequestId', job.id).get(String(args.id), M)
      .catch(() => fail('FeedbackNotFound', 'This feedback does not exist'));
    if (f.get('version') !== args.version) return [{ error: 'VersionMismatch', latestVersion: item(f) }];
    if (verb === 'viewed') f.set('viewed', true);
    else if (verb === 'edit') f.set(kind, args[kind]);
    else if (verb === 'remove') f.set('removed', true);
    else fail('UnknownMutation', `Unknown feedback change ${verb}`);
    f.increment('version');
    await f.save(null, M);
  }
  return feedbackOf(job, p.pictureUrl);
});

// Per cleaner, over every job request sent to them: how they answer, cancel and finish.
function metricsOf(jobs, userId) {
  const mine = jobs.map(j => ({ j, c: j.get('cleaners').find(c => c.userId === userId) })).filter(x => x.c && x.c.status !== 'invitePending');
  const answered = mine.filter(x => !['pending', 'viewed'].includes(x.c.status));
  const taken = mine.filter(x => ['accepted', 'inProgress', 'finished', 'canceledByCleaner', 'pendingChanges'].includes(x.c.status));
  const done = mine.filter(x => x.c.status === 'finished');
  const pct = (a, b) => (b.length ? Math.round(100 * a.length / b.length) : -1);
  return {
    responseRate: pct(answered, mine),
    responseTime: answered.length ? Math.round(answered.reduce((s, x) => s + (new Date(x.c.date) - x.j.get('sentOn')), 0) / answered.length / 60000) : -1,
    cancelationRate: pct(taken.filter(x => x.c.status === 'canceledByCleaner'), taken),
    accuracy: pct(done.filter(x => x.j.get('checklists').every(c => c.steps.every(s => s.tasks.every(t => t.isComplete)))), done),
  };
}

Parse.Cloud.define('getCleanerFeedbackMetrics', async req => {
  const user = me(req), jobs = await new Parse.Query('JobRequest').limit(10000).find(M);
  const all = [...new Set(jobs.flatMap(j => j.get('cleanerIds')))].map(id => metricsOf(jobs, id));
  const mine = metricsOf(jobs, user.id), lowerIsBetter = ['responseTime', 'cancelationRate'];
  return Object.keys(mine).map(metricType => {
    const values = all.map(m => m[metricType]).filter(v => v >= 0), v = mine[metricType];
    const best = values.length ? (lowerIsBetter.includes(metricType) ? Math.min(...values) : Math.max(...values)) : 0;
    const gap = lowerIsBetter.includes(metricType) ? v - best : best - v;
    const scale = Math.max(Math.abs(best), metricType === 'responseTime' ? 60 : 100);
    const progressState = v < 0 ? 'empty' : gap <= 0.1 * scale ? 'high' : gap <= 0.3 * scale ? 'average' : 'low';
    return { metricType, profileValue: v, bestValue: best, progressState, evaluationDate: new Date().toISOString() };
  });
});

Parse.Cloud.define('loadPreviousJobImagesForProperty', async req => {
  const user = me(req), { propertyId, type } = req.params;
  if (!['verification', 'problem', 'additional'].includes(type)) fail('InvalidType', 'Unknown image type');
  const jobs = await new Parse.Query('JobRequest').equalTo('propertyId', propertyId).equalTo('status', 'finished')
    .descending('actualEndTime').limit(+req.params.jobCount || 30).find({ sessionToken: user.getSessionToken() });
  return jobs.map(j => {
    const title = j.get('title');
    const data = type === 'verification'
      ? j.get('verificationPictures').map(v => ({ stepTitle: v.stepTitle, jobTitle: title, note: '', pictureUrls: [v.pictureIdentifier] }))
      : type === 'problem'
        ? j.get('problems').map(p => ({ stepTitle: p.stepTitle, jobTitle: title, note: p.note, pictureUrls: p.pictureIdentifiers }))
        : j.get('reports').filter(r => r.pictureIdentifier).map(r => ({ stepTitle: null, jobTitle: title, note: r.note, pictureUrls: [r.pictureIdentifier] }));
    return { jobDate: j.get('actualEndTime'), timeZone: j.get('property').timeZone, propertyId, jobProgressId: j.id, type, jobImageData: data };
  }).filter(x => x.jobImageData.length);
});
