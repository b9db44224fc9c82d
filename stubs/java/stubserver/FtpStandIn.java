/*
 * Stand-in for the product's server (not the product's code), written from the client's code
 * (um3/toolKits/FtpTransfer, FileUploadRunnable, FileDownloadTask): the file store behind chat
 * attachments, served by Apache FtpServer on 127.0.0.1. Uploads log in as the umid, downloads as
 * the bound phone; the password is that phone either way. Every user shares one folder (files are
 * named by their MD5), kept in a temporary directory.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public final class FtpStandIn {
	final StubServer s;
	int port;
	File root;
	FtpServer server;

	FtpStandIn(StubServer s) { this.s = s; }

	/** Starts on the port of system property stubserver.ftp.port, else a free one. */
	void start() throws IOException {
		root = Files.createTempDirectory("stubserver-ftp").toFile();
		root.deleteOnExit();
		port = Integer.getInteger("stubserver.ftp.port", 0);
		if (port == 0) {
			try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
		}
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(port);
		sf.addListener("default", lf.createListener());
		sf.setUserManager(new Users());
		server = sf.createServer();
		try {
			server.start();
		} catch (Exception e) {
			throw new IOException("ftp start: " + e, e);
		}
	}

	void stop() {
		if (server != null && !server.isStopped()) server.stop();
	}

	/** The stored file of that name (its MD5), or null. */
	public File file(String name) {
		File f = new File(root, name);
		return f.isFile() ? f : null;
	}

	BaseUser ftpUser(String name) {
		BaseUser u = new BaseUser();
		u.setName(name);
		u.setHomeDirectory(root.getAbsolutePath());
		u.setEnabled(true);
		List<Authority> a = new ArrayList<Authority>();
		a.add(new WritePermission());
		a.add(new ConcurrentLoginPermission(0, 0));
		u.setAuthorities(a);
		return u;
	}

	/** Users are the server's users: name = umid or bound phone, password = bound phone. */
	final class Users implements UserManager {
		State.User known(String name) {
			State.User u = s.state.byPhone(name);
			if (u != null) return u;
			try {
				return s.state.user(Integer.parseInt(name.trim()));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		@Override public User getUserByName(String name) { return known(name) == null ? null : ftpUser(name); }
		@Override public String[] getAllUserNames() {
			synchronized (s.state) {
				List<String> n = new ArrayList<String>();
				for (Integer id : s.state.users.keySet()) n.add(Integer.toString(id));
				return n.toArray(new String[0]);
			}
		}
		@Override public void delete(String name) { }
		@Override public void save(User user) { }
		@Override public boolean doesExist(String name) { return known(name) != null; }
		@Override public User authenticate(Authentication auth) throws AuthenticationFailedException {
			if (auth instanceof UsernamePasswordAuthentication) {
				UsernamePasswordAuthentication up = (UsernamePasswordAuthentication) auth;
				State.User u = up.getUsername() == null ? null : known(up.getUsername());
				if (u != null && u.bound && u.phone.equals(State.norm(up.getPassword()))) return ftpUser(up.getUsername().trim());
			}
			throw new AuthenticationFailedException("bad umid or phone");
		}
		@Override public String getAdminName() { return "admin"; }
		@Override public boolean isAdmin(String name) { return false; }
	}
}
