// Backend stand-in: the iCal adaptor — fetches a property's booking calendar from the link its
// setting gives and keeps one booking Event (type 1) per calendar entry in the owner's calendar.
const ical = require('node-ical');
const { saveEvent, snapProperty } = require('../cloud/jobs');
const M = { useMasterKey: true };

// An all-day date takes the setting's default check-in / check-out time (minutes after midnight).
const at = (e, date, minutes) => ((e.datetype === 'date' || date.dateOnly) && minutes != null ? new Date(date.getTime() + minutes * 60000) : date);

async function syncCalendar(setting, user) {
  const res = await fetch(setting.get('link')).catch(e => ({ ok: false, statusText: e.message }));
  if (!res.ok) throw new Error(JSON.stringify({ code: 'ICalFetchFailed', message: `The calendar could not be fetched: ${res.statusText}` }));
  const entries = Object.values(ical.sync.parseICS(await res.text())).filter(e => e.type === 'VEVENT' && e.start);
  const property = await new Parse.Query('Property').get(setting.get('targetPropertyId'), M);
  await setting.save({ lastSync: new Date() }, M);
  const known = await new Parse.Query('Event').equalTo('iCalSettingId', setting.id).limit(10000).find(M);
  for (const e of entries) {
    const start = at(e, e.start, setting.get('defaultCheckInTime')), end = at(e, e.end || e.start, setting.get('defaultCheckOutTime'));
    const event = known.find(k => k.get('bookingId') === e.uid) || new Parse.Object('Event');
    await saveEvent(event, user, {
      type: 1, bookingId: e.uid, iCalSettingId: setting.id, ownerRole: property.get('ownerRole') || user.id, property: snapProperty(property),
      startTime: start, endTime: end, status: 0, eventStatus: 1, needsCTA: !event.get('triggerId') && !event.get('skipped'),
      payload: { booking: { title: e.summary || '', guestName: e.summary || null, arrivalDate: start, departureDate: end,
        partner: setting.get('title') || null, notes: e.description || null } },
    });
  }
  const gone = known.filter(k => !entries.some(e => e.uid === k.get('bookingId')) && !k.get('deleted'));
  gone.forEach(k => k.set('deleted', true));
  await Parse.Object.saveAll(gone, M);
}

module.exports = { syncCalendar };
