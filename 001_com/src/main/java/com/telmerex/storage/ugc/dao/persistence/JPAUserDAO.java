/*
 * Persists and queries UGCUser entities through the JPA base DAO, looking users up by id, name,
 * e-mail address or external id. Before a user is created or updated, its name and e-mail address
 * are stripped of all HTML markup with Jsoup. ensureUserExists is what the rating DAO calls before
 * writing a rating. It creates the user only when no row with that id is found, and otherwise
 * leaves the stored row untouched.
 */
package com.telmerex.storage.ugc.dao.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.persistence.JPABaseDAO;
import com.telmerex.storage.ugc.UGCUser;
import com.telmerex.storage.ugc.dao.UserDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("JPAUserDAO")
@Scope("prototype")
public class JPAUserDAO extends JPABaseDAO implements UserDAO
{
    private static final Logger LOG = LoggerFactory.getLogger(JPAUserDAO.class);

    public JPAUserDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    public JPAUserDAO(String storageId, EntityManagerFactory entityManagerFactory, EntityManager entityManager, String storageName)
    {
        super(storageId, entityManagerFactory, entityManager, storageName);
    }

    @Override
    public UGCUser store(UGCUser user) throws StorageException
    {
        LOG.debug("Add user to storage: {}.", user);
        // Whitelist.none() allows no tags, so the markup is removed and only the text is kept; for
        // example, a name of "<b>Ann</b>" is stored as "Ann". Null fields are left null.
        if (user.getName() != null)
        {
            user.setName(Jsoup.clean(user.getName(), Whitelist.none()));
        }
        if (user.getEmailAddress() != null)
        {
            user.setEmailAddress(Jsoup.clean(user.getEmailAddress(), Whitelist.none()));
        }
        // This always inserts. Unlike ensureUserExists, it does not check whether the id is
        // already stored.
        return super.create(user);
    }

    @Override
    public UGCUser findByPrimaryKey(String userId) throws StorageException
    {
        LOG.debug("Searching for user with id {} in storage.", userId);
        final Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        // The id is a string key here. A null result means there is no such user, which
        // ensureUserExists and remove both rely on.
        return (UGCUser) super.executeQuerySingleResult("from UGCUser u where u.id = :id", params);
    }

    @Override
    public List<UGCUser> findByName(String userName) throws StorageException
    {
        LOG.debug("Searching for users with name {}.", userName);
        final Map<String, Object> params = new HashMap<>(1);
        params.put("name", userName);
        // This matches stored values exactly, and stored names are the cleaned forms, so a search
        // string that still contains markup will not find them. The same holds for the e-mail
        // lookup below.
        return super.executeQueryListResult("from UGCUser u where u.name = :name", params);
    }

    @Override
    public List<UGCUser> findByEmail(String emailAddress) throws StorageException
    {
        LOG.debug("Searching for users with e-mail address {}.", emailAddress);
        final Map<String, Object> params = new HashMap<>(1);
        params.put("emailAddress", emailAddress);
        return super.executeQueryListResult("from UGCUser u where u.emailAddress = :emailAddress", params);
    }

    @Override
    public List<UGCUser> findByExternalId(String externalId) throws StorageException
    {
        LOG.debug("Searching for users with external id {}.", externalId);
        final Map<String, Object> params = new HashMap<>(1);
        params.put("externalId", externalId);
        return super.executeQueryListResult("from UGCUser u where u.externalId = :externalId", params);
    }

    @Override
    public UGCUser update(UGCUser user) throws StorageException
    {
        LOG.debug("Updating user in storage: {}.", user);
        // This applies the same cleaning as store, so a row does not regain markup through an
        // update.
        if (user.getName() != null)
        {
            user.setName(Jsoup.clean(user.getName(), Whitelist.none()));
        }
        if (user.getEmailAddress() != null)
        {
            user.setEmailAddress(Jsoup.clean(user.getEmailAddress(), Whitelist.none()));
        }
        return super.update(user);
    }

    @Override
    public void remove(String userId) throws StorageException
    {
        final UGCUser user = findByPrimaryKey(userId);
        if (user != null)
        {
            LOG.debug("Removing user from storage.");
            super.remove(user);
        }
        else
        {
            // A missing id is only logged, not reported as an error.
            LOG.debug("Could not find user to remove from storage.");
        }
    }

    @Override
    public void ensureUserExists(UGCUser user) throws StorageException
    {
        if (user == null)
        {
            // This fails early on null because the user.getId() call below would otherwise throw.
            throw new StorageException("Cannot proceed, user is null.");
        }
        final UGCUser foundUser = findByPrimaryKey(user.getId());
        if (foundUser == null)
        {
            LOG.debug("User was not in storage. Creating new one.");
            // Only an absent user is stored. An existing row keeps its values even when the passed
            // object differs, because no update is made.
            store(user);
        }
        else
        {
            LOG.debug("User already in storage. No need to create new one.");
        }
    }
}
