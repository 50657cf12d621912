// Backend stand-in: what owners keep — properties and checklists (Job + JobInstructions): ownership
// on save, the checklist library and property merging.
const { M, fail, me, acl, clean, inLanguage, userData } = require('./util');

// Rows the app saves belong to their author unless it gave them an ACL of its own.
for (const cls of ['Property', 'Job', 'JobInstructions']) {
  Parse.Cloud.beforeSave(cls, req => {
    const o = req.object;
    if (req.original || !req.user) return;
    if (!o.getACL()) o.setACL(acl(req.user));
    if (!o.get('user')) o.set('user', req.user);
    if (cls !== 'JobInstructions' && !o.get('ownerRole')) o.set('ownerRole', req.user.id);
    if (cls === 'Property' && !o.get('userData')) o.set('userData', userData(req.user));
  });
}

const withSteps = q => q.include('jobInstructions').notEqualTo('deleted', true);

async function copyChecklist(src, user, extra) {
  const steps = src.get('jobInstructions') ? src.get('jobInstructions').get('steps') : [];
  const instructions = new Parse.Object('JobInstructions', { user, steps: steps || [] });
  instructions.setACL(acl(user));
  const job = new Parse.Object('Job');
  for (const k of ['title', 'jobDescription', 'pictureUrl', 'generalTasks', 'totalStepCount', 'totalTaskCount',
    'totalVerificationCount', 'type', 'defaultSettings']) if (src.has(k)) job.set(k, src.get(k));
  job.set(clean({ user, ownerRole: user.id, jobInstructions: instructions, propertyIndependent: true, deleted: false, ...extra }));
  job.setACL(acl(user));
  return job.save(null, M);
}

Parse.Cloud.define('loadIndependentChecklists', req =>
  withSteps(new Parse.Query('Job')).equalTo('user', me(req)).equalTo('propertyIndependent', true).limit(1000).find(M));

Parse.Cloud.define('listPublishedChecklists', req => {
  me(req);
  return inLanguage(() => new Parse.Query('Job').equalTo('published', true).notEqualTo('deleted', true), req.params.languageCode, 'languageCode')
    .include('jobInstructions').descending('weight').limit(1000).find(M);
});

Parse.Cloud.define('copyIntoLibrary', async req => {
  const user = me(req);
  const src = await withSteps(new Parse.Query('Job')).get(req.params.checklistId, M).catch(() => undefined);
  if (!src || !(src.get('published') || src.get('user').id === user.id)) fail('ChecklistNotFound', 'This checklist does not exist');
  return copyChecklist(src, user, { copiedFrom: src.id, publishedVersion: src.get('publishedVersion') });
});

Parse.Cloud.define('createIndependentChecklist', req =>
  copyChecklist(new Parse.Object('Job', { title: '', totalStepCount: 0, totalTaskCount: 0, totalVerificationCount: 0 }), me(req), {}));

// Merged properties point at one new property that takes the first one's data.
Parse.Cloud.define('mergeProperties', async req => {
  const user = me(req), ids = req.params.propertyIds || [];
  const sources = await new Parse.Query('Property').containedIn('objectId', ids).find({ sessionToken: user.getSessionToken() });
  if (sources.length < 2 || sources.length !== ids.length) fail('PropertyNotFound', 'Pick at least two of your properties');
  const first = sources.find(p => p.id === ids[0]);
  const property = new Parse.Object('Property');
  for (const [k, v] of Object.entries(first.attributes)) if (!['createdAt', 'updatedAt', 'mergedTo'].includes(k)) property.set(k, v);
  property.setACL(first.getACL());
  await property.save(null, M);
  sources.forEach(p => p.set('mergedTo', property));
  await Parse.Object.saveAll(sources, M);
  return { property };
});
