package app.alrarel.api;

import app.alrarel.model.AuthResult;
import app.alrarel.model.ServerList;

import f.w.e_2;
import f.w.l;

public interface ApiService {

    @e_2("serverList")
    f.b_2<ServerList> getServerList();

    @f.w.d_2
    @l("auth")
    f.b_2<AuthResult> authenticate(
            @f.w.b_2("username") String username,
            @f.w.b_2("password") String password
    );
}
