// Backend stand-in: parse-server's cloud code entry — the cloud functions and triggers the app relies on.
require('./users');
require('./contacts');
require('./library');
require('./calendar');
require('./feedback');
