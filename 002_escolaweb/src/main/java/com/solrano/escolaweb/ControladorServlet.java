/*
 * Routes each HTTP request to one action named by the op parameter, runs that action through the
 * professor, subject or qualification business objects, and forwards to a JSP. Every action builds
 * new BO objects and DTOs from request parameters. Results reach the page as request attributes,
 * and failures reach it as the PageContext.EXCEPTION attribute. The single forward at the end of
 * processaRequisicao reads that attribute, so an action must store its error and return rather
 * than forward on its own.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebException;

import java.io.IOException;
import java.util.Objects;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * Holds no fields, so concurrent requests served by the one servlet instance share no state; each
 * action works only with its own request and the objects it creates.
 */
public class ControladorServlet extends HttpServlet {

    /**
     * GET and POST take the same path, so a link and a form submission can trigger the same
     * action.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processaRequisicao(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processaRequisicao(request, response);
    }

    /**
     * Every request lands here, whether GET or POST. The op values are compared one by one, and at
     * most one of them can match; a request with no op shows /index.jsp. The view starts as
     * /index.jsp. The registrarProfessor and listar branches return their page; the other branches
     * only store an error, and any stored error sends the request to /error.jsp.
     */
    public void processaRequisicao(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // A missing op parameter becomes an empty string, so the equals checks below need no null
        // test and simply match nothing.
        String op = Objects.toString(request.getParameter("op"), "");
        String url = "/index.jsp";
        if (op.equals("registrarProfessor")) {
            url = registrarProfessor(request, response);
        }
        if (op.equals("alterarProfessor")) {
            // This call returns nothing; an error here is stored as a request attribute, which
            // picks /error.jsp below.
            alterarProfessor(request, response);
        }
        if (op.equals("removerProfessor")) {
            removerProfessor(request, response);
        }
        // The op value is listarProfessores but the method called is listarProfessor; the
        // attribute it stores is also named listarProfessores.
        if (op.equals("listarProfessores")) {
            url = listarProfessor(request, response);
        }
        if (op.equals("registrarMateria")) {
            registrarMateria(request, response);
        }
        if (op.equals("listarMaterias")) {
            url = listarMaterias(request, response);
        }
        if (op.equals("registrarQualificacao")) {
            registrarQualificacao(request, response);
        }
        if (op.equals("listarQualificacao")) {
            url = listarQualificacao(request, response);
        }

        // This test runs after the chosen branch. For the void actions it alone decides whether
        // the error page is shown. For the actions that return a URL it agrees with the /error.jsp
        // they already picked.
        if (request.getAttribute(PageContext.EXCEPTION) != null) url = "/error.jsp";
        // Forwarding keeps the same request object, which is how the lists and the exception
        // stored by the actions reach the JSP.
        getServletContext().getRequestDispatcher(url).forward(request, response);
    }

    /**
     * Looks the code up first and inserts only when the lookup returns an empty string, meaning no
     * PROFESSOR row has that code. Example: with codigo=10 already stored, retorno is "10",
     * nothing is inserted, and /index.jsp is returned with no error.
     */
    public String registrarProfessor(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String retorno, url = "/index.jsp";
        try {
            retorno = new ProfessorBO().recuperarProfessor(new ProfessorDTO(request.getParameter("codigo"), request.getParameter("nome")));
            if (retorno.equals("")) {
                new ProfessorBO().registrarProfessor(new ProfessorDTO(request.getParameter("codigo"), request.getParameter("nome")));
            }
        } catch (EscolaWebException e) {
            // Only EscolaWebException and its subtypes are caught here; any other runtime
            // exception propagates to the servlet container.
            request.setAttribute(PageContext.EXCEPTION, e);
            url = "/error.jsp";
        }
        return url;
    }

    /**
     * Updates the name only when the code already exists. An unknown code changes nothing, stores
     * no error, and the request ends on /index.jsp.
     */
    public void alterarProfessor(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String retorno;
        try {
            retorno = new ProfessorBO().recuperarProfessor(new ProfessorDTO(request.getParameter("codigo"), request.getParameter("nome")));
            if (!retorno.equals("")) {
                new ProfessorBO().alterarProfessor(new ProfessorDTO(request.getParameter("codigo"), request.getParameter("nome")));
            }
        } catch (EscolaWebException e) {
            request.setAttribute(PageContext.EXCEPTION, e);
        }
    }

    /**
     * The existence check runs first, so an unknown code deletes nothing and raises no error. The
     * delete gets a DTO built from codigo alone, because ProfessorIMPL.removerProfessor reads only
     * the code.
     */
    public void removerProfessor(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String retorno;
        try {
            retorno = new ProfessorBO().recuperarProfessor(new ProfessorDTO(request.getParameter("codigo"), request.getParameter("nome")));
            if (!retorno.equals("")) {
                new ProfessorBO().removerProfessor(new ProfessorDTO(request.getParameter("codigo")));
            }
        } catch (EscolaWebException e) {
            request.setAttribute(PageContext.EXCEPTION, e);
        }
    }

    /**
     * Both outcomes overwrite the initial /index.jsp. Success stores the full list under
     * listarProfessores and returns /listarProfessores.jsp; an empty table still shows that page
     * with an empty list. An EscolaWebException returns /error.jsp.
     */
    public String listarProfessor(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String url = "/index.jsp";
        try {
            request.setAttribute("listarProfessores", new ProfessorBO().listarProfessores());
            url = "/listarProfessores.jsp";
        } catch (EscolaWebException e) {
            request.setAttribute(PageContext.EXCEPTION, e);
            url = "/error.jsp";
        }
        return url;
    }

    /**
     * Inserts directly, with no existence check on the code. The creditos parameter passes through
     * as a string. Any SQLException raised by the insert arrives here wrapped and is stored for
     * the error page.
     */
    public void registrarMateria(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            new MateriaBO().registrarMateria(new MateriaDTO(request.getParameter("codigo"), request.getParameter("nome"), request.getParameter("creditos")));
        } catch (EscolaWebException e) {
            request.setAttribute(PageContext.EXCEPTION, e);
        }
    }

    /**
     * Same shape as listarProfessor: success gives /listarMaterias.jsp with the list in the
     * listarMaterias attribute, and failure gives /error.jsp.
     */
    public String listarMaterias(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String url = "/index.jsp";
        try {
            request.setAttribute("listarMaterias", new MateriaBO().listarMaterias());
            url = "/listarMaterias.jsp";
        } catch (EscolaWebException e) {
            request.setAttribute(PageContext.EXCEPTION, e);
            url = "/error.jsp";
        }
        return url;
    }

    /**
     * Inserts the pair only after both codes are found, first codprofessor in PROFESSOR, then
     * codmateria in MATERIA. If either lookup returns an empty string, the method returns silently
     * and the request ends on /index.jsp. Example: codprofessor=7 exists and codmateria=99 does
     * not, so no insert happens.
     */
    public void registrarQualificacao(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String retorno;
        try {
            retorno = new ProfessorBO().recuperarProfessor(new ProfessorDTO(request.getParameter("codprofessor")));
            if (!retorno.equals("")) {                
                retorno = new MateriaBO().recuperarMateria(new MateriaDTO(request.getParameter("codmateria")));
                if (!retorno.equals("")) {
                    new QualificacaoBO().registrarQualificacao(new QualificacaoDTO(request.getParameter("codprofessor"), request.getParameter("codmateria")));
                }
            }
        } catch (EscolaWebException e) {
            request.setAttribute(PageContext.EXCEPTION, e);
        }

    }

    /**
     * Three steps, each gating the next. The professor must exist, and then at least one
     * QUALIFICACAO row must carry that code. Only then is the joined list stored under
     * listarQualificacao and /listarQualificacao.jsp returned. An unknown professor, or one with
     * no qualifications, returns /index.jsp with no error.
     */
    public String listarQualificacao(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String url = "/index.jsp", retorno;
        try {            
            retorno = new ProfessorBO().recuperarProfessor(new ProfessorDTO(request.getParameter("codprofessor")));
            if (!retorno.equals("")) {
                // The lookup takes a ProfessorDTO because it filters only by professor code.
                retorno = new QualificacaoBO().recuperarQualificacao(new ProfessorDTO(request.getParameter("codprofessor")));
                if (!retorno.equals("")) {
                    request.setAttribute("listarQualificacao", new QualificacaoBO().listarQualificacao(new ProfessorDTO(request.getParameter("codprofessor"))));
                    url = "/listarQualificacao.jsp";
                }
            }
        } catch (EscolaWebException e) {
            request.setAttribute(PageContext.EXCEPTION, e);
            url = "/error.jsp";
        }
        return url;
    }
}
