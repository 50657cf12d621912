// Backend stand-in for Google's Maps web services (Places autocomplete and details, Geocoding by
// address and by latlng, Time Zone, Geolocation by IP), which can't be had here: a plain stand-in, not
// a rebuild. It answers in Google's JSON shape from the request alone: the typed text is split into
// street number, route, city, postal code, state and country, and the city or postal code is looked up
// in the small table of places.json for its coordinates and time zone; a point takes the nearest place
// within NEAR_KM, and the caller's IP the place of its network there (this machine's loopback stands in
// Miami). What the table doesn't know answers ZERO_RESULTS (NOT_FOUND for a foreign place id, 404 for
// an unknown network). Mounted at /google, where ParseConnector.getGoogleUrl points the app.
const express = require('express');
const net = require('net');
const { places, networks } = require('./places.json');

const NEAR_KM = 50;
const norm = s => String(s).toLowerCase().replace(/[^\p{L}\p{N}]/gu, '');
const point = s => {
  const [lat, lng] = String(s || '').split(',').map(Number);
  return Number.isFinite(lat) && Number.isFinite(lng) ? { lat, lng } : null;
};
const km = (a, b) => {
  const r = x => x * Math.PI / 180;
  const h = Math.sin(r(b.lat - a.lat) / 2) ** 2 + Math.cos(r(a.lat)) * Math.cos(r(b.lat)) * Math.sin(r(b.lng - a.lng) / 2) ** 2;
  return 12742 * Math.asin(Math.sqrt(h));
};
const nearest = at => places.filter(p => km(at, p) < NEAR_KM).sort((a, b) => km(at, a) - km(at, b))[0];

// Each place the text names: from some word on, every word run spells one of the place's names (city,
// state, postal code, country), its city or postal code among them; the words before are the street.
// "9 Harbor Rd Portland" and the app's "9HarborRd,97204,Portland,OR,US" both give number 9, route
// Harbor Rd.
function parse(text) {
  const words = text.split(/[\s,]+/).filter(Boolean);
  const found = [];
  for (const place of places) {
    const names = [place.city, place.postalCode, ...place.state, ...place.country].map(norm);
    const run = i => [3, 2, 1].find(k => i + k <= words.length && names.includes(norm(words.slice(i, i + k).join('')))) || 0;
    for (let i = 0; i < words.length; i++) {
      let j = i, anchored = false;
      for (let k; j < words.length && (k = run(j)); j += k) {
        anchored = anchored || names.indexOf(norm(words.slice(j, j + k).join(''))) < 2;
      }
      if (j === words.length && anchored) {
        const [, number, route] = /^(\d+)?\s*(.*)$/.exec(words.slice(0, i).join(' '));
        found.push({ place, number, route: route.replace(/([a-z])([A-Z])/g, '$1 $2') });
        break;
      }
    }
  }
  return found;
}

const placeId = ({ place, number, route }) => Buffer.from(JSON.stringify([place.id, number || '', route || ''])).toString('base64url');
const line = ({ number, route }) => [number, route].filter(Boolean).join(' ');

function result(found, location) {
  const { place, number, route } = found;
  const part = (long_name, short_name, type) => ({ long_name, short_name, types: [type] });
  return {
    address_components: [
      number && part(number, number, 'street_number'), route && part(route, route, 'route'),
      part(place.city, place.city, 'locality'), part(place.state[0], place.state[1], 'administrative_area_level_1'),
      part(place.country[0], place.country[1], 'country'), part(place.postalCode, place.postalCode, 'postal_code'),
    ].filter(Boolean),
    formatted_address: [line(found), place.city, `${place.state[1]} ${place.postalCode}`, place.country[0]].filter(Boolean).join(', '),
    geometry: { location: location || { lat: place.lat, lng: place.lng } },
    place_id: placeId(found),
    types: [route ? 'street_address' : 'locality'],
  };
}

const answer = (res, key, list) => res.json(list.length ? { status: 'OK', [key]: list } : { status: 'ZERO_RESULTS', [key]: [] });

// Seconds east of UTC in the zone at date d.
const offset = (zone, d) => {
  const [, sign, h = 0, m = 0] = /GMT(?:([+-])(\d+):(\d+))?/.exec(new Intl.DateTimeFormat('en', { timeZone: zone, timeZoneName: 'longOffset' }).format(d));
  return (sign === '-' ? -1 : 1) * (h * 3600 + m * 60);
};

const subnets = Object.entries(networks).map(([cidr, id]) => {
  const [base, bits] = cidr.split('/'), list = new net.BlockList();
  list.addSubnet(base, +bits);
  return { list, place: places.find(p => p.id === id) };
});

const router = express.Router();

router.get('/maps/api/place/autocomplete/json', (req, res) => {
  const bias = point(req.query.location), found = parse(String(req.query.input || ''));
  if (bias) found.sort((a, b) => km(bias, a.place) - km(bias, b.place));
  answer(res, 'predictions', found.map(f => ({
    description: [line(f), f.place.city, f.place.state[1], f.place.country[0]].filter(Boolean).join(', '),
    place_id: placeId(f), types: [f.route ? 'street_address' : 'locality'],
  })));
});

router.get('/maps/api/place/details/json', (req, res) => {
  let found;
  try {
    const [id, number, route] = JSON.parse(Buffer.from(String(req.query.placeid), 'base64url'));
    found = { place: places.find(p => p.id === id), number, route };
  } catch (e) { /* not one of this stand-in's ids */ }
  res.json(found && found.place ? { status: 'OK', result: result(found) } : { status: 'NOT_FOUND' });
});

router.get('/maps/api/geocode/json', (req, res) => {
  const at = point(req.query.latlng), place = at && nearest(at);
  answer(res, 'results', at ? (place ? [result({ place }, at)] : []) : parse(String(req.query.address || '')).map(f => result(f)));
});

router.get('/maps/api/timezone/json', (req, res) => {
  const at = point(req.query.location), place = at && nearest(at);
  if (!place) return res.json({ status: 'ZERO_RESULTS' });
  const zone = place.timeZone, t = new Date(1000 * (+req.query.timestamp || Date.now() / 1000)), year = t.getUTCFullYear();
  const raw = Math.min(offset(zone, new Date(Date.UTC(year, 0))), offset(zone, new Date(Date.UTC(year, 6))));
  const name = new Intl.DateTimeFormat('en', { timeZone: zone, timeZoneName: 'long' }).formatToParts(t).find(p => p.type === 'timeZoneName').value;
  res.json({ status: 'OK', timeZoneId: zone, timeZoneName: name, rawOffset: raw, dstOffset: offset(zone, t) - raw });
});

router.post('/geolocation/v1/geolocate', (req, res) => {
  const ip = String(req.socket.remoteAddress).replace(/^::ffff:/, '');
  const subnet = net.isIPv4(ip) && subnets.find(s => s.list.check(ip));
  if (!subnet) return res.status(404).json({ error: { code: 404, message: 'Not Found', errors: [{ domain: 'geolocation', reason: 'notFound', message: 'Not Found' }] } });
  res.json({ location: { lat: subnet.place.lat, lng: subnet.place.lng }, accuracy: 5000 });
});

module.exports = router;
