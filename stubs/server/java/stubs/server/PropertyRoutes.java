/*
 * Stand-in for the app's backend server, written for this project: the dictionary lists
 * (dictionaryService/dictionary/...). Only the list by type the shop front needs; the seed table
 * dictionary {id, type, dataName, dataValue, secondValue}.
 */
package stubs.server;

class PropertyRoutes implements StubServer.Handler {
    private final StubServer s;

    PropertyRoutes(StubServer s) {
        this.s = s;
        s.route("GET", "dictionaryService/dictionary/list/{type}", this, "getRangeRecordList");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        return s.ok(s.filter("dictionary", "type", r.var("type")));
    }
}
